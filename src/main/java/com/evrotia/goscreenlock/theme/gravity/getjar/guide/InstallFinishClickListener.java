/*
 * Click handler that starts the screen-lock install flow from the held activity and then finishes
 * that activity, so the guide closes once the install is triggered.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class InstallFinishClickListener implements View.OnClickListener {

    final ViewPageActivity activity;

    InstallFinishClickListener(ViewPageActivity vpactivity) {
        activity = vpactivity;
    }

    @Override
    public final void onClick(View v) {
        GOScreenLockInstallDialog.launchInstall(activity);
        activity.finish();
    }

}
