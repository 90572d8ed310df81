package com.tortario.commonui;

/**
 * Styleable attributes of commonui views. Set in the static block, so not inlined.
 */
public final class StyleableRes {

    public static final int[] LockableHorizontalScrollView;
    public static final int LockableHorizontalScrollView_scrollable;

    static {
        LockableHorizontalScrollView = R.styleable.LockableHorizontalScrollView;
        LockableHorizontalScrollView_scrollable = R.styleable.LockableHorizontalScrollView_scrollable;
    }
}
