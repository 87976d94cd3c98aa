/*
 * Runnable that calls startPollingCharging on its content view each time it runs, with no state of
 * its own.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class PollChargingRunnable implements Runnable
{
    PollChargingRunnable( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void run()
    {
        outer.startPollingCharging();
    }
}
