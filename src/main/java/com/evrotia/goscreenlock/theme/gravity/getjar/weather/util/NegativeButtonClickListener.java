/*
 * Runs the builder's negative listener, if one is set, with BUTTON_NEGATIVE, then dismisses the
 * dialog, so it closes even when no listener was given.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonClickListener implements
           View.OnClickListener {
       
       DialogBuilder builder;
       CancelOnTouchDialog dialog;
       
       NegativeButtonClickListener(DialogBuilder builder, CancelOnTouchDialog dialog) {
           this.builder = builder;
           this.dialog = dialog;
       }

       @Override
       public void onClick(View v) {
           if (builder.negativeListener != null) {
               builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
           }
           // Dismissal comes after the callback, so the listener still sees the dialog open.
           dialog.dismiss();
       }
       
   }
