package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on each time tick, time change or time-zone change.
 */
final class TimeTickReceiver extends BroadcastReceiver
{
    final GravityContentView outer;

    TimeTickReceiver( GravityContentView outer )
    {
        this.outer = outer;
    }

    @Override
    public final void onReceive( Context context, Intent intent )
    {
        // Posting defers the refresh to the view's message queue instead of running it inside
        // onReceive.
        outer.post( new RefreshRunnable( this ) );
    }
}
