/*
 * Content observer for the screen-off timeout that does no work itself. Each change posts an empty
 * message, with what set to 0, to the handler, which performs the re-broadcast.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeoutObserver extends ContentObserver
{
    private final Handler handler;
    final ScreenTimeoutSwitch owner;

    public TimeoutObserver(ScreenTimeoutSwitch owner, Handler handler)
    {
        super(handler);
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onChange(boolean selfChange)
    {
        handler.sendEmptyMessage(0);
    }

}
