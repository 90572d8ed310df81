/*
 * Runs action on the UI thread, and is skipped when the fragment has no activity.
 */
package com.tortario.common.extensions

import androidx.fragment.app.Fragment

fun Fragment.runOnUiThreadSafe(action: () -> Unit) {
    activity?.runOnUiThread(action)
}
