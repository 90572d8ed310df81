/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.tortario.commonui;

public final class PlaceholderHolder {
}
