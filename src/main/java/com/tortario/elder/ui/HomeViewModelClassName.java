/*
 * Supplies the fully qualified HomeViewModel class name as a fixed string.
 */
package com.tortario.elder.ui;

public final class HomeViewModelClassName {
    public static String getViewModelClassName() {
        return "com.tortario.elder.ui.HomeViewModel";
    }
}
