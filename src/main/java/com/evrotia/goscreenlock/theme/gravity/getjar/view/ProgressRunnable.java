/*
 * Advances the content view's progress by 2 on each run, shows it as the battery level, and calls
 * startDelayedAnimation again while looping stays true.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class ProgressRunnable implements Runnable
{
    ProgressRunnable( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void run()
    {
        outer.progress += 2;

        // An odd start lands on 99 (for example 97 + 2) and is raised to 100 so a full level
        // shows; from 100 the next step gives 102 and wraps to minProgress.
        if( outer.progress == 99 )
        {
            outer.progress = 100;
        }
        else if( outer.progress > 100 )
        {
            outer.progress = outer.minProgress;
        }

        outer.setBatteryLevel( outer.progress );
        if( outer.looping )
        {
            outer.startDelayedAnimation();
        }
        else
        {
            // Once looping is cleared, the level is reset to minProgress right after the new value
            // was shown, and no further step is started.
            outer.setBatteryLevel( outer.minProgress );
        }
    }

}
