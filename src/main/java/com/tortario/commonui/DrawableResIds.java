/*
 * Holds one int id, set in a static block, so it is not inlined elsewhere.
 */
package com.tortario.commonui;

public final class DrawableResIds {

    public static final int resId;

    static {
        resId = 2131230721;
    }
}
