/*
 * Scales dp by display density and truncates: 3 dp at 2.75 gives 8.
 */
package com.tortario.common.extensions

import android.content.res.Resources

fun Int.dpToPx(resources: Resources): Int = (this * resources.displayMetrics.density).toInt()
