/*
 * Animation listener that acts only when its animation ends: it hides the click hint, records the
 * unlock type on the content view, broadcasts an unlock action with a null extra and hands the
 * ball button the scale animation.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.view.View;
import android.view.animation.Animation;

import com.evrotia.goscreenlock.theme.gravity.getjar.util.ContextUtils;

final class FadeOutListener implements Animation.AnimationListener
{
    FadeOutListener( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void onAnimationEnd( Animation animation )
    {
        outer.clickHint.setVisibility( View.GONE );
        // The unlock type is passed exactly as spelled here, so any code that compares unlock
        // types must use the same string.
        outer.setUnlockType( "buttom" );
        ContextUtils.broadcastUnlockAction( outer.getContext(), null );
        outer.ballButton.setAnimation( outer.scaleAnimation );
    }

    @Override
    public final void onAnimationRepeat( Animation animation )
    {

    }

    @Override
    public final void onAnimationStart( Animation animation )
    {

    }
}
