/*
 * Holds one int id, set in a static block rather than inlined as a constant.
 */
package com.tortario.commonui;

public final class ThemeResIds {

    public static final int resId;

    static {
        resId = 2131100380;
    }
}
