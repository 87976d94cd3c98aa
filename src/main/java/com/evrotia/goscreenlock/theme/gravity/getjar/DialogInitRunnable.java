/*
 * Calls DialogActivity's static writeLogcat; run never uses the stored activity reference.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

final class DialogInitRunnable implements Runnable {
    private final DialogActivity activity;

    DialogInitRunnable(DialogActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        DialogActivity.writeLogcat();
    }

}
