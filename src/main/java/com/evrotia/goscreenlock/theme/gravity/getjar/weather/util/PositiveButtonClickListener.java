/*
 * Runs the builder's positive listener, if one is set, with BUTTON_POSITIVE, then dismisses the
 * dialog whether or not a listener was given.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class PositiveButtonClickListener implements
            View.OnClickListener {
        
        DialogBuilder builder;
        CancelOnTouchDialog dialog;
        
        PositiveButtonClickListener(DialogBuilder builder, CancelOnTouchDialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (builder.positiveListener != null) {
                builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            // Dismissal comes after the callback, so the listener still sees the dialog open.
            dialog.dismiss();
        }
        
    }
