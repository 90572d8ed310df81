package com.tortario.commonui;

/**
 * Strings of commonui views and dialogs. Set in the static block, so not inlined.
 */
public final class StringRes {

    public static final int levelFormat;
    public static final int xpLabel;

    static {
        levelFormat = R.string.level_format;
        xpLabel = R.string.xp_label;
    }
}
