package com.evrotia.goscreenlock.theme.gravity.getjar.view;

/**
 * The screen width, in pixels, that the lock screen's positions are designed for.
 */
public final class LayoutScale
{
    /**
     * Not final, so it can be changed at runtime to another design width.
     */
    public static int designWidth = 720;
}
