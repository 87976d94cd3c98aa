/*
 * Same behaviour as InstallFinishClickListener: it launches the install flow for the held
 * activity, then calls finish on it so the guide screen closes.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class InstallFinishDialogListener implements View.OnClickListener {

    final ViewPageActivity activity;

    InstallFinishDialogListener(ViewPageActivity vpactivity) {
        activity = vpactivity;
    }

    @Override
    public final void onClick(View v) {
        GOScreenLockInstallDialog.launchInstall(activity);
        activity.finish();
    }

}
