/*
 * Posted by ShowPanelRunnable one second after the click hint appears; it reaches the content view
 * through two parent links and gives the click hint and the ball button the same slide animation.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class ApplyAnimationRunnable implements Runnable
{
    ApplyAnimationRunnable( ShowPanelRunnable parent )
    {
        this.parent = parent;
    }

    final ShowPanelRunnable parent;

    @Override
    public final void run()
    {
        parent.parent.outer.clickHint.setAnimation( parent.parent.outer.slideAnimation );
        parent.parent.outer.ballButton.setAnimation( parent.parent.outer.slideAnimation );
    }
}
