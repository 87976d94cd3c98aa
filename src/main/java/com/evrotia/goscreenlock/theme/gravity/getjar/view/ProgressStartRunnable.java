/*
 * Starts the progress loop: resets progress to minProgress, sets looping so ProgressRunnable keeps
 * calling startDelayedAnimation, then makes the first startDelayedAnimation call.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class ProgressStartRunnable implements Runnable
{

    ProgressStartRunnable( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void run()
    {
        outer.progress = outer.minProgress;
        outer.looping = true;
        outer.startDelayedAnimation();
    }
}
