/*
 * Holds three int ids assigned in a static initializer, so readers load them when the class
 * initializes rather than inlining them.
 */
package com.tortario.commonui;

public final class StringResIds {

    public static final int firstResId;
    public static final int secondResId;
    public static final int thirdResId;

    static {
        firstResId = 2131951624;
        secondResId = 2131952094;
        thirdResId = 2131952095;
    }
}
