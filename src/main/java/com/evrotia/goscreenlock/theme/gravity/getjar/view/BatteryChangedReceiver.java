/*
 * Broadcast receiver that hands every intent it receives, unchanged, to the content view's
 * updateProgress; it keeps no state of its own, so the filter it is registered with decides what
 * arrives.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryChangedReceiver extends BroadcastReceiver
{
    BatteryChangedReceiver( GravityContentView outer )
    {
        this.outer = outer;

    }


    final GravityContentView outer;

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        outer.updateProgress( intent );
    }

}
