/*
 * Runs the builder's single-button listener, if one is set, then dismisses the dialog whether or
 * not a listener was given.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class SingleButtonClickListener implements View.OnClickListener {
        
        DialogBuilder builder;
        CancelOnTouchDialog dialog;
        
        SingleButtonClickListener(DialogBuilder builder, CancelOnTouchDialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (builder.singleButtonListener != null) {
                // The lone button reports itself as BUTTON_POSITIVE, so a shared listener cannot
                // tell it from a positive button.
                builder.singleButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.dismiss();
        }
        
    }
