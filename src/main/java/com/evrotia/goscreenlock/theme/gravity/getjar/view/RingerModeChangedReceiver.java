/*
 * Broadcast receiver that forwards each intent it receives, unchanged, to the content view's
 * updateRingerMode; which intents arrive depends on the filter it is registered with.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeChangedReceiver extends BroadcastReceiver
{
    RingerModeChangedReceiver( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void onReceive( Context context, Intent intent )
    {
       outer.updateRingerMode( intent );
    }
}
