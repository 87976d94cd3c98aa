/*
 * Exposes the system accelerometer-rotation setting as a toggle switch. The constructor registers
 * an AutoRotateObserver on that setting's URI. Every later change, including the ones toggle
 * writes, makes the observer call broadcastState. broadcastState sends
 * "gravity_switch_auto_rotate_change" with STATUS1 set to 1 or 0. release unregisters the
 * observer, and any further call does nothing.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

final class AutoRotateSwitch implements SwitchController
{
    private Context context;
    private Handler handler;
    private AutoRotateObserver observer;

    public AutoRotateSwitch(Context context)
    {
        this.context = context;
        this.handler = new Handler();
        observer = new AutoRotateObserver(this, handler);
        Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        
        // notifyForDescendants is true, so changes under this URI also trigger the observer.
        context.getContentResolver().registerContentObserver(uri, true, observer);
    }

    private boolean isAutoRotate()
    {
        String accRotate = Settings.System.getString(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION);
        // Only the exact string "1" counts as on. A missing setting (null) or any other value
        // reads as off.
        if (accRotate != null && accRotate.equals("1"))
        {
            return true;
        }
        return false;
    }

    @Override
    public final void toggle()
    {
        if (isAutoRotate())
        {
            Settings.System.putString(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, "0");
        } else
        {
            Settings.System.putString(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, "1");
        }
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_auto_rotate_change");
        if (isAutoRotate())
        {
            intent.putExtra("STATUS1", 1);
        } else
        {
            intent.putExtra("STATUS1", 0);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public final void release()
    {
        if(observer != null)
        {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    @Override
    public final int getType()
    {
        return 18;
    }

}
