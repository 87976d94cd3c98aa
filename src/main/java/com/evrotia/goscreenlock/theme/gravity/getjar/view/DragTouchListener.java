package com.evrotia.goscreenlock.theme.gravity.getjar.view;

/**
 * Receives drags of the lock screen's ball; the Gravity theme unlocks by taps, so it sets none.
 */
public interface DragTouchListener
{
}
