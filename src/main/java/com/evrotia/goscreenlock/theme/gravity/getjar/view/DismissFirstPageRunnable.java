/*
 * Runnable that calls dismissFirstPage on the content view it was built with each time it runs,
 * holding no other state.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

final class DismissFirstPageRunnable implements Runnable
{
    DismissFirstPageRunnable(GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void run()
    {
        outer.dismissFirstPage();


    }
}
