/*
 * Supplies one fixed, fully qualified class name as a string literal.
 */
package com.tortario.common.asset;

public final class ElderAssetPackViewModelName {

    public static String getViewModelName() {
        return "com.tortario.common.asset.ElderAssetPackViewModel";
    }
}
