/*
 * Runs the builder's neutral listener, if one is set, with BUTTON_NEUTRAL, then dismisses the
 * dialog whether or not a listener was given.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NeutralButtonClickListener implements
            View.OnClickListener {
        
        DialogBuilder builder;
        CancelOnTouchDialog dialog;
        
        NeutralButtonClickListener(DialogBuilder builder, CancelOnTouchDialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (builder.neutralListener != null) {
                builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
            // Dismissal comes after the callback, so the listener still sees the dialog open.
            dialog.dismiss();
        }
        
    }
