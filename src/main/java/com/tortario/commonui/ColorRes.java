package com.tortario.commonui;

/**
 * Colours of commonui views and dialogs. Set in the static block, so not inlined.
 */
public final class ColorRes {

    public static final int BUTTON_TEXT;
    public static final int globalModalBackground;
    public static final int lockTint;

    static {
        BUTTON_TEXT = R.color.button_text;
        globalModalBackground = R.color.global_modal_background;
        lockTint = R.color.lock_tint;
    }
}
