/*
 * Holds one int constant in a final class, exposed as a static field.
 */
package com.onetrust.otpublishers.headless;

public final class g {
    /**
     * Compile-time constant, so classes that read it copy the value in when compiled.
     */
    public static final int a = 2131952384;
}
