/*
 * Second step of the preview sequence, posted by StartPreviewRunnable: hides the double-click hint
 * and, if a slide animation exists, shows the click hint and posts ApplyAnimationRunnable for one
 * second later.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.view.View;

final class ShowPanelRunnable implements Runnable
{

    ShowPanelRunnable( StartPreviewRunnable parent )
    {
        this.parent = parent;
    }

    final StartPreviewRunnable parent;

    @Override
    public final void run()
    {
        parent.outer.doubleClickHint.setVisibility( View.GONE );

        // Without a slide animation the click hint keeps its visibility and nothing further is
        // posted.
        if( parent.outer.slideAnimation != null )
        {
            parent.outer.clickHint.setVisibility( View.VISIBLE );
            parent.outer.postDelayed( new ApplyAnimationRunnable( this ), 1000 );
        }
    }
}
