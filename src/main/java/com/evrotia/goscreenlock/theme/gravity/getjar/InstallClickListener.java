package com.evrotia.goscreenlock.theme.gravity.getjar;

import android.content.DialogInterface;

/**
 * Starts installing GO Locker when the install dialog button is pressed.
 */
final class InstallClickListener implements DialogInterface.OnClickListener {
    final GOScreenLockInstallDialog dialog;
    InstallClickListener(GOScreenLockInstallDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every button of the dialog starts the install service, because which is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GOScreenLockInstallDialog.startInstallService(dialog);
    }
}
