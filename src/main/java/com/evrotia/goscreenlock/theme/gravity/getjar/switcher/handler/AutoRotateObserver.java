/*
 * Content observer for the auto-rotate setting. Each change notification makes its owning
 * AutoRotateSwitch re-broadcast the current state.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class AutoRotateObserver extends ContentObserver
{
    final AutoRotateSwitch owner;

    public AutoRotateObserver(AutoRotateSwitch owner, Handler handler)
    {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        owner.broadcastState();
    }

}
