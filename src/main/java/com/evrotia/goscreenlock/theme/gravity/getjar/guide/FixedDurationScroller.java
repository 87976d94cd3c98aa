/*
 * Scroller that replaces every requested scroll duration with one fixed value, so scrolls driven
 * through it take the same time whatever duration the caller passes.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.guide;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	private int scrollDuration = 200;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	// 忽略传入的时长，始终使用固定时长
	@Override
	public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		// The form without a duration is overridden too, since Scroller would otherwise apply its
		// own default duration here.
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}

}
