/*
 * Click handler whose state lives in the content view's themePreviewed flag: the first click
 * switches the preview image to a new drawable and starts the preview animation, and any later
 * click broadcasts an unlock action tagged "themepreview".
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;
import com.evrotia.goscreenlock.theme.gravity.getjar.util.ContextUtils;

final class ThemeClickListener implements View.OnClickListener
{
    ThemeClickListener( GravityContentView outer )
    {
        this.outer = outer;
    }

    final GravityContentView outer;

    @Override
    public final void onClick( View view )
    {
        if( outer.themePreviewed )
        {
            ContextUtils.broadcastUnlockAction( outer.getContext(), "themepreview" );
        }
        else
        {
            // The flag is set before the animation starts, so a second click while it runs already
            // takes the unlock branch.
            outer.themePreviewed = true;
            outer.previewImage.setImageResource( R.drawable.animation2 );
            outer.startPreviewAnimation();
        }
    }
}
