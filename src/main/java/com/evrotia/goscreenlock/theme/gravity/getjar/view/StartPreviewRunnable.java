/*
 * First step of the preview sequence: collapses the switcher menu, then posts ShowPanelRunnable on
 * the same view to run two seconds later.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class StartPreviewRunnable implements Runnable
{

    StartPreviewRunnable( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void run()
    {
        outer.collapseMenu();
        outer.postDelayed( new ShowPanelRunnable( this ), 2000 );
    }
}
