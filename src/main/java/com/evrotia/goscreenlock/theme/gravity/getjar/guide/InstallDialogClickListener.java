/*
 * Click handler with the same behaviour as InstallClickListener: it starts the screen-lock install
 * flow from the held activity and leaves the activity running.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class InstallDialogClickListener implements View.OnClickListener {

    final ViewPageActivity activity;

    InstallDialogClickListener(ViewPageActivity vpactivity) {
        activity = vpactivity;
    }

    @Override
    public final void onClick(View v) {
        GOScreenLockInstallDialog.launchInstall(activity);
    }

}
