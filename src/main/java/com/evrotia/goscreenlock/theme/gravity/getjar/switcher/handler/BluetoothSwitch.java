/*
 * Exposes the default Bluetooth adapter as a switch. The constructor registers a BluetoothReceiver
 * for adapter-state and airplane-mode changes, and each such event calls broadcastState.
 * broadcastState sends "gravity_switch_blue_tooth_change" with STATUS1 set to 1 for on and 0 for
 * off. It sends 2 when there is no adapter, or when airplane mode is on below API 11. toggle
 * enables or disables the adapter, and the state broadcasts that follow report the outcome.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

final class BluetoothSwitch implements SwitchController
{
    private Context context;
    /**
     * Null on a device without Bluetooth. In that case toggle does nothing and broadcastState
     * reports 2.
     */
    private BluetoothAdapter adapter;
    private BluetoothReceiver receiver;

    public BluetoothSwitch(Context context)
    {
        this.context = context;
        Log.i("BlueToothHandler", "context is " + (this.context == null ? "null" : "no null"));
        adapter = BluetoothAdapter.getDefaultAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        receiver = new BluetoothReceiver(this);
        context.registerReceiver(receiver, filter);
    }

    @Override
    public final void toggle()
    {
        if (adapter != null)
        {
            // Sent at the start of each toggle on a device with an adapter, before the state is
            // read.
            Intent intent1 = new Intent("gravity_failed_bluth_clickable");
            context.sendBroadcast(intent1);
            // rt holds the decision: 1 means disable and 0 means enable. -2 means airplane mode
            // blocks the change on API levels below 11.
            int rt = 0;
            if (adapter == null)
            {
                rt = -1;
            } else
            {
                if (Build.VERSION.SDK_INT < 11 && (Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1))
                {
                    rt = -2;
                } else
                {
                    int state = adapter.getState();
                    // A turning-on adapter counts as on, so a second tap during start-up disables
                    // it. A turning-off adapter counts as off and leads to enable.
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON)
                    {
                        rt = 1;
                    } else
                    {
                        rt = 0;
                    }
                }
            }
            if (rt == 1)
            {
                try
                {
                    // If disabling throws SecurityException, "gravity_failed_bluth_change" is sent
                    // instead and the adapter is left as it was.
                    adapter.disable();
                } catch (SecurityException e)
                {
                    try
                    {
                        Intent intent2 = new Intent("gravity_failed_bluth_change");
                        context.sendBroadcast(intent2);
                    } catch (ActivityNotFoundException exception)
                    {
                    }
                }
            } else if (rt == 0)
            {
                // Starts enabling. The new state arrives later through the adapter's state-changed
                // broadcast.
                adapter.enable();
            } else
            {
                // Reached only for rt -2. Nothing is changed and the current state is re-sent,
                // which under airplane mode below API 11 gives STATUS1 2.
                Intent intent = new Intent("gravity_switch_blue_tooth_change");
                boolean isAir = false;
                if ((Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) == 1) && Build.VERSION.SDK_INT < 11)
                    isAir = true;
                int userOperate = isAir ? -2 : (adapter != null ? adapter.getState() : -1);
                switch (userOperate)
                {
                    case -2:
                        intent.putExtra("STATUS1", 2);
                        context.sendBroadcast(intent);
                        break;
                    case -1:
                        intent.putExtra("STATUS1", 2);
                        context.sendBroadcast(intent);
                        break;
                    case BluetoothAdapter.STATE_ON:
                        intent.putExtra("STATUS1", 1);
                        context.sendBroadcast(intent);
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        intent.putExtra("STATUS1", 0);
                        context.sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_blue_tooth_change");
        boolean isAir = false;
        // For example, airplane mode on at API 10 gives -2 and STATUS1 2. At API 11 or later
        // airplane mode is ignored, and an adapter in STATE_ON gives 1.
        if ((Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1) && Build.VERSION.SDK_INT < 11)
        {
            isAir = true;
        }
        // -2 and -1 are sentinels chosen here for airplane mode and a missing adapter. Otherwise
        // the adapter's own state constant is switched on.
        int userOperate = isAir ? -2 : (adapter != null ? adapter.getState() : -1);
        switch (userOperate)
        {
            case -2:
                intent.putExtra("STATUS1", 2);
                context.sendBroadcast(intent);
                break;
            case -1:
                intent.putExtra("STATUS1", 2);
                context.sendBroadcast(intent);
                break;
            case BluetoothAdapter.STATE_ON:
                intent.putExtra("STATUS1", 1);
                context.sendBroadcast(intent);
                break;
            case BluetoothAdapter.STATE_OFF:
                intent.putExtra("STATUS1", 0);
                context.sendBroadcast(intent);
                break;
            // STATE_TURNING_ON and STATE_TURNING_OFF land here and send no intent. Receivers keep
            // the last value until the final state arrives.
            default:
                break;
        }
    }

    @Override
    public final void release()
    {
        if (receiver != null)
        {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final int getType()
    {
        return 15;
    }
}
