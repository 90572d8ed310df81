/*
 * Shows toasts from any thread by posting Toast.makeText onto the main looper of a Context. The
 * Fragment extensions forward to those Context versions through the fragment's context. ToastUtils
 * wraps them for callers that pass the receiver as an argument.
 */
package com.tortario.common

import android.content.Context
import android.os.Handler
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

fun Context.toast(@StringRes messageId: Int, length: Int) {
    // Posting instead of showing directly lets background threads call this, and the toast appears
    // on a later pass of the main loop.
    Handler(mainLooper).post {
        Toast.makeText(this, messageId, length).show()
    }
}

fun Context.toast(
    text: String?,
    length: Int = Toast.LENGTH_SHORT,
) {
    // A null text shows nothing.
    text?.let {
        Handler(mainLooper).post {
            Toast.makeText(this, it, length).show()
        }
    }
}

fun Fragment.postFragmentToastResource(
    @StringRes messageId: Int,
    length: Int = Toast.LENGTH_SHORT,
) {
    // A fragment that is not attached has a null context, so no toast is shown.
    context?.toast(messageId, length)
}

fun Fragment.postFragmentToastText(
    text: String?,
    length: Int = Toast.LENGTH_SHORT,
) {
    context?.toast(text, length)
}

fun Fragment.showToast(
    text: String?,
    length: Int = Toast.LENGTH_SHORT,
) = postFragmentToastText(text, length)

fun Fragment.showToastText(
    text: String?,
    length: Int = Toast.LENGTH_SHORT,
) = postFragmentToastText(text, length)

/**
 * The toasts above for callers that pass the context or fragment as an argument.
 */
object ToastUtils {
    fun postToastText(context: Context, text: String?, length: Int = Toast.LENGTH_SHORT) =
        context.toast(text, length)

    fun postFragmentToastResource(fragment: Fragment, @StringRes messageId: Int, length: Int = Toast.LENGTH_SHORT) =
        fragment.postFragmentToastResource(messageId, length)

    fun postFragmentToastText(fragment: Fragment, text: String?, length: Int = Toast.LENGTH_SHORT) =
        fragment.postFragmentToastText(text, length)
}
