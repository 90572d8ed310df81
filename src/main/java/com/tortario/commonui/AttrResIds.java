/*
 * Holds one int id, assigned in a static initializer rather than as a compile-time constant.
 */
package com.tortario.commonui;

public final class AttrResIds {

    public static final int resId;

    static {
        resId = 2130772018;
    }
}
