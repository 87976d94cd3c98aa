/*
 * Negative-button listener for the GPS result dialog; its click performs no action of its own.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.content.DialogInterface;

final class EmptyClickListener
  implements DialogInterface.OnClickListener
{
  final GpsLocateHandler handler;
  
  EmptyClickListener(GpsLocateHandler handler)
  {
    this.handler = handler;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {}
}
