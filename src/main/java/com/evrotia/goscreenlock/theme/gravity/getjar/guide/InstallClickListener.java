/*
 * Click handler that starts the screen-lock install flow for the held activity and leaves that
 * activity open, unlike the finishing variants.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.GOScreenLockInstallDialog;

final class InstallClickListener implements View.OnClickListener {

    final ViewPageActivity activity;

    InstallClickListener(ViewPageActivity vpactivity) {
        activity = vpactivity;
    }

    @Override
    public final void onClick(View v) {
        GOScreenLockInstallDialog.launchInstall(activity);
    }

}
