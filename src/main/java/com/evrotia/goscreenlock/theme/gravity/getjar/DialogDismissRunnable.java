/*
 * Dismisses the activity's progress dialog only if it exists, is showing and the activity is not
 * finishing. A late run therefore leaves a closed or finishing screen alone.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar;

final class DialogDismissRunnable implements Runnable
{
    private final DialogActivity activity;
    
    DialogDismissRunnable(final DialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing() && this != null 
                && !this.activity.isFinishing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
