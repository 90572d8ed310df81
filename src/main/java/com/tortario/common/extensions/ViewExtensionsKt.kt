/*
 * View extension functions for visibility, fades, color and property animation, hiding the
 * keyboard, background strokes and a hold-to-confirm touch listener. Fade-ins first force the view
 * VISIBLE and usually reset alpha to 0. Fade-outs set GONE or INVISIBLE in an end action. The
 * wrappers in the middle only forward renamed arguments to those base fades. Each fade returns its
 * ViewPropertyAnimator, so callers can chain more settings before it starts on the next frame.
 */
package com.tortario.common.extensions

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.tortario.common.utils.Utils
import java.util.Date

fun View.makeVisible() {
    // Alpha is reset along with visibility, because a view faded to 0 and then made VISIBLE would
    // still show nothing.
    if (alpha != 1f) alpha = 1f
    visibility = View.VISIBLE
}

fun View.animateBackgroundTintColorChange(@ColorRes from: Int, @ColorRes to: Int, duration: Long) {
    val colorFrom = ContextCompat.getColor(context, from)
    val colorTo = ContextCompat.getColor(context, to)
    // Colors are resolved to packed ARGB ints first because ArgbEvaluator blends those per
    // channel, alpha included, so the tint passes through in-between colors.
    val colorAnimation: ValueAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
    colorAnimation.duration = duration
    colorAnimation.addUpdateListener { animator ->
        val color = animator.animatedValue as Int
        backgroundTintList = ColorStateList.valueOf(color)
    }
    colorAnimation.start()
}

fun View.animateIntProperty(name: String, value: Int, duration: Long) {
    // With only one value given, the animator reads the start value through the property's getter
    // and finds the setter by name; for example, "foo" uses getFoo and setFoo(int).
    ObjectAnimator.ofInt(this, name, value).setDuration(duration).start()
}

fun View.fadeInView(
        ensureFadedOut: Boolean = true, fadeInValue: Float = 1f, duration: Long = 1000
): ViewPropertyAnimator {
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
        visibility = View.VISIBLE
    }
    // With ensureFadedOut false the fade starts from the current alpha, so a view at 0.5 animates
    // from 0.5 to fadeInValue.
    if (ensureFadedOut) alpha = 0f
    return animate()
            .alpha(fadeInValue)
            .setDuration(duration)
            .setInterpolator(AccelerateInterpolator())
}

/**
 * When alpha is exactly 1 this returns a bare animate() with nothing queued and leaves the view
 * untouched; any other alpha, even 0.99, takes the full fade path.
 */
fun View.fadeInIfTransparent(
        ensureFadedOut: Boolean = true,
        fadeInValue: Float = 1f,
        duration: Long = 1000
): ViewPropertyAnimator =
        if (alpha == 1f) animate()
        else {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                visibility = View.VISIBLE
            }
            if (ensureFadedOut) alpha = 0f
            animate()
                    .alpha(fadeInValue)
                    .setDuration(duration)
                    .setInterpolator(AccelerateInterpolator())
        }

fun View.fadeOut(fadeOutValue: Float = 0f, duration: Long = 1000, endAction: (() -> Unit)?): ViewPropertyAnimator =
        animate().alpha(fadeOutValue).setDuration(duration).setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    // hide() sets GONE before endAction runs, so the callback already sees the
                    // view out of the layout.
                    hide()
                    endAction?.invoke()
                }

/**
 * This overload is picked whenever no endAction is passed, because the other fadeOut overload has
 * no default for that parameter.
 */
fun View.fadeOut(
        fadeOutValue: Float = 0f, duration: Long = 1000, fullyGone: Boolean = true
): ViewPropertyAnimator =
        animate()
                .alpha(fadeOutValue)
                .setDuration(duration)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction { if (fullyGone) visibility = View.GONE }

fun View.fadeOutInvisible(
        fadeOutValue: Float = 0f,
        duration: Long = 1000,
        invisible: Boolean = true,
        endAction: (() -> Unit)? = null
): ViewPropertyAnimator =
        animate()
                .alpha(fadeOutValue)
                .setDuration(duration)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    if (invisible) visibility = View.INVISIBLE
                    endAction?.invoke()
                }

fun View.fadeIn(fadeInValue: Float = 1f, duration: Long = 1000): ViewPropertyAnimator =
        fadeInView(fadeInValue = fadeInValue, duration = duration)

/**
 * With gone left true the view ends GONE; with false it stays VISIBLE at fadeOutValue.
 */
fun View.fadeOutMaybeGone(
        fadeOutValue: Float = 0f, duration: Long = 1000, gone: Boolean = true
): ViewPropertyAnimator = fadeOut(fadeOutValue = fadeOutValue, duration = duration, fullyGone = gone)

/**
 * With invisible left true the view ends INVISIBLE, so it keeps its place in the layout.
 */
fun View.fadeOutMaybeInvisible(
        fadeOutValue: Float = 0f, duration: Long = 1000, invisible: Boolean = true
): ViewPropertyAnimator = fadeOutInvisible(fadeOutValue = fadeOutValue, duration = duration, invisible = invisible)

/**
 * The view ends GONE before execute runs.
 */
fun View.fadeOutAndHide(
        fadeOutValue: Float = 0f, duration: Long = 1000, execute: (() -> Unit)? = null
): ViewPropertyAnimator = fadeOut(fadeOutValue = fadeOutValue, duration = duration, endAction = execute)

fun View.tintBackground(@ColorRes color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

fun View.hide(): Unit {
    visibility = View.GONE
}

fun View.hideKeyboard(): Unit {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.applyStroke(@ColorRes color: Int, widthDp: Int = 24) {
    // The background must already be a GradientDrawable, such as a shape drawable; any other type
    // makes this cast throw ClassCastException.
    val d = background as GradientDrawable
    // mutate() gives this view its own drawable state, so other views using the same drawable
    // resource keep their stroke.
    d.mutate()
    // Converts dp to pixels by screen density and truncates: 24dp at density 2.75 gives 66px.
    d.setStroke((widthDp * context.resources.displayMetrics.density).toInt(), ContextCompat.getColor(context, color))
}

fun View.setLongPressListener(
        timeLimit: Long = 3000,
        @DrawableRes foreground: Int? = null,
        onDown: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onEnd: () -> Unit
) {
    setOnTouchListener(object : View.OnTouchListener {
        val handler = Handler(Looper.getMainLooper())
        var downTime: Long = 0

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                downTime = Date().time
                foreground?.let { v.foreground = ContextCompat.getDrawable(context, it) }
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
                onDown?.invoke()
                // Schedules onEnd for timeLimit ms after the press; if the finger is still down
                // then, onEnd fires without waiting for release, followed by a long-press haptic.
                handler.postDelayed(
                        {
                            onEnd()
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        },
                        timeLimit
                )
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                val upTime = Date().time
                // A release before the limit cancels the pending onEnd and calls onCancel: with
                // timeLimit 3000, lifting at 1200 ms gives 1200 < 3000. At 3000 ms or later, onEnd
                // has already run and onCancel is skipped.
                if (upTime - downTime < timeLimit) {
                    handler.removeCallbacksAndMessages(null)
                    onCancel?.invoke()
                }
                v.foreground = null
            }
            // Returning true consumes every event, so the view's own click and long-click handling
            // never see these touches.
            return true
        }
    })
}
