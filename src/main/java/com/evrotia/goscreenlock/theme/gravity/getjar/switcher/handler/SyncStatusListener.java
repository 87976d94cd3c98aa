/*
 * Sync status callback that treats pending, active and settings events alike and makes its
 * AutoSyncSwitch re-broadcast the master sync state.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.switcher.handler;

import android.content.SyncStatusObserver;

final class SyncStatusListener implements SyncStatusObserver
{
    final AutoSyncSwitch owner;

    SyncStatusListener(AutoSyncSwitch owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onStatusChanged(int which)
    {
        owner.broadcastState();
    }

}
