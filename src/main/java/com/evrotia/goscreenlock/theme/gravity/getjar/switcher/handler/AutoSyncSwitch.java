/*
 * Exposes the global master auto-sync flag as a toggle. The constructor first broadcasts the
 * current state, then registers one SyncStatusListener for pending, active and settings sync
 * events. Each event makes the listener call broadcastState, which sends
 * "gravity_switch_auto_sync_change" with STATUS1 1 or 0. toggle only flips the flag, and the
 * settings event that follows carries the new state out. release removes all three registrations.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class AutoSyncSwitch implements SwitchController
{
    private Context context;
    private SyncStatusListener listener;
    /**
     * Handles returned by addStatusChangeListener, kept so release can remove each registration.
     * Each is set to null after removal, so a second release does nothing.
     */
    private Object pendingHandle;
    private Object activeHandle;
    private Object settingsHandle;

    public AutoSyncSwitch(Context context)
    {
        this.context = context;
        // This broadcast runs before the listener exists, so receivers get an initial state even
        // if no sync event ever fires.
        broadcastState();
        listener = new SyncStatusListener(this);
        int sdkVersion = Build.VERSION.SDK_INT;
        pendingHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING, listener);
        activeHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, listener);
        settingsHandle = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, listener);
    }

    @Override
    public final void toggle()
    {
        if (ContentResolver.getMasterSyncAutomatically())
        {
            ContentResolver.setMasterSyncAutomatically(false);
        } else
        {
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }

    @Override
    public final void broadcastState()
    {
        Intent intent = new Intent("gravity_switch_auto_sync_change");
        if (ContentResolver.getMasterSyncAutomatically())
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
        if (pendingHandle != null)
        {
            ContentResolver.removeStatusChangeListener(pendingHandle);
            pendingHandle = null;
        }
        if (activeHandle != null)
        {
            ContentResolver.removeStatusChangeListener(activeHandle);
            activeHandle = null;
        }
        if (settingsHandle != null)
        {
            ContentResolver.removeStatusChangeListener(settingsHandle);
            settingsHandle = null;
        }
    }

    @Override
    public final int getType()
    {
        return 17;
    }
}
