package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Closes the brightness activity once the new window brightness has been applied (message 1).
 */
final class BrightnessHandler extends Handler
{
    private final Activity activity;

    BrightnessHandler(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Other message codes are ignored. Only 1 finishes the activity, and it is sent once the
        // brightness is applied.
        if (message.what == 1)
        {
            activity.finish();
        }
    }
}
