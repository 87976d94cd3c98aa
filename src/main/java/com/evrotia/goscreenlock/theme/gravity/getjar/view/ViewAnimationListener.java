/*
 * Listener bound to one switcher item and its layout; when the item's animation ends it clears the
 * animation from the view and lets SwitcherLayout.showView stand the item upright, make it visible
 * and apply its tag offsets.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.view.View;
import android.view.animation.Animation;

public final class ViewAnimationListener implements Animation.AnimationListener
{
    @Override
    public final void onAnimationStart( Animation animation )
    {

    }

    @Override
    public final void onAnimationEnd( Animation animation )
    {
        view.clearAnimation();
        layout.showView( view );
    }

    @Override
    public final void onAnimationRepeat( Animation animation )
    {

    }

    public ViewAnimationListener( SwitcherLayout switchBaseLayout, View view1 )
    {
        layout = switchBaseLayout;
        view = view1;
    }

    View view;

    final SwitcherLayout layout;

}
