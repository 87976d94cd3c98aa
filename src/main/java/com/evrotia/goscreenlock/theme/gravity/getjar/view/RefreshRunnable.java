/*
 * Runnable built by a TimeTickReceiver that calls refreshTime on that receiver's content view each
 * time it runs.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class RefreshRunnable implements Runnable
{

    RefreshRunnable( TimeTickReceiver parent )
    {
        this.parent = parent;
    }

    final TimeTickReceiver parent;

    @Override
    public final void run()
    {
        parent.outer.refreshTime();
    }
}
