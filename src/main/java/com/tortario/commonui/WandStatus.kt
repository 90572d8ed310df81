/*
 * A compound view that shows the wand's connection and battery state through an icon, a tinted
 * indicator image, a Lottie connecting animation and two text labels. Assigning connection lays
 * out each state. batteryPercentage maps to a BatteryLevel, whose setter repaints the indicator
 * only while connected, so connection must be set before battery values matter. touchActivated
 * rotates the icon and overrides the indicator tint. A HideTextTimer hides the connection label
 * 5000 ms after a connected or battery change, and each state change cancels any pending one
 * first.
 */
package com.tortario.commonui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortario.common.extensions.fadeIn
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.databinding.LottieTextBinding
import timber.log.Timber

/**
 * Shows the current state of the Wand
 */
class WandStatus(context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  private val colorNormal = ContextCompat.getColor(context, R.color.normal)
  private val colorWarning = ContextCompat.getColor(context, R.color.warning)
  private val colorIdle = ContextCompat.getColor(context, R.color.idle)
  private val colorCharging = ContextCompat.getColor(context, R.color.charging)
  /**
   * colorDefault is the idle color. setIndicatorColor never records it as lastIndicatorColor, so
   * it acts only as the override tint while touch is active.
   */
  private val colorDefault = colorIdle
  private val textVisibleMillis = 5000L
  private val tickIntervalMillis = 1000L
  private val binding: LottieTextBinding = LottieTextBinding.bind(LayoutInflater.from(context)
      .inflate(R.layout.wand_status, this, true))
  private var hideTextTimer: CountDownTimer? = null
  /**
   * CRITICAL writes this into the connection label. The batteryLevel setter compares the label
   * against it to hide the label on the next level change.
   */
  private var placeholderText: String = context.getString(R.string.placeholder)

  var connection: ConnectionState = ConnectionState.NEVER_CONNECTED
    set(value) {
      // Reassigning the current state does nothing, so a repeated CONNECTED neither restarts the
      // hide timer nor repaints.
      if (field != value) {
        cancelHideTimer() // cancel any active HideTextTimer so it doesn't interfere with the new state
        field = value
        when (value) {
          ConnectionState.NEVER_CONNECTED -> {
            Timber.i("WandStatusView NEVER_CONNECTED")
            hideNeverConnectedViews()
          }
          ConnectionState.CONNECTING -> {
            Timber.i("WandStatusView CONNECTING")
            binding.thirdIcon.visibility = View.INVISIBLE
            binding.txtConnectionState.text = binding.txtConnectionState.context.getString(R.string.connecting)
            binding.txtConnectionState.makeVisible()
            showWandIcon()
            binding.lottieWandConnecting.makeVisible()
            // -1 maps through the <=15 branch to CRITICAL. Because connection already holds
            // CONNECTING, the batteryLevel setter only stores HIGH and draws nothing.
            batteryPercentage = -1
            // Clearing touchActivated runs its hide animation and re-tints the indicator with the
            // last recorded color.
            touchActivated = false
          }
          // CONNECTED_TEXT and CONNECTED run the same steps, and both count as connected for
          // battery updates.
          ConnectionState.CONNECTED_TEXT -> {
            Timber.i("WandStatusView CONNECTED showing text")
            binding.lottieWandConnecting.hide()
            showWandIcon()
            showHighIndicator()
            binding.txtConnectionState.text = binding.txtConnectionState.context.getString(R.string.connected)
            binding.txtConnectionState.makeVisible()
            startHideTimer()
          }
          ConnectionState.CONNECTED -> {
            Timber.i("WandStatusView CONNECTED")
            binding.lottieWandConnecting.hide()
            binding.txtConnectionState.text = binding.txtConnectionState.context.getString(R.string.connected)
            binding.txtConnectionState.makeVisible()
            showWandIcon()
            showHighIndicator()
            startHideTimer()
          }
          ConnectionState.DISCONNECTED -> {
            Timber.i("WandStatusView DISCONNECTED")
            binding.lottieWandConnecting.hide()
            showWandIcon()
            showErrorIndicator()
            // The battery text is cleared here because the batteryPercentage = -1 below does not
            // rewrite it; that setter skips -1.
            binding.txtBatteryState.text = ""
            binding.txtConnectionState.text = binding.txtConnectionState.context.getString(R.string.disconnected)
            binding.txtConnectionState.makeVisible()
            batteryPercentage = -1
            this.touchActivated = false
          }
          // ERROR leaves the wand icon as it was and sets the label text without calling
          // makeVisible, so the label shows only if it was already visible.
          ConnectionState.ERROR -> {
            Timber.i("WandStatusView ERROR")
            showErrorIndicator()
            binding.txtConnectionState.text = context.getString(R.string.disconnected)
            binding.lottieWandConnecting.hide()
            batteryPercentage = -1
            touchActivated = false
          }
        }
      }
    }

  private var batteryLevel: BatteryLevel = BatteryLevel.HIGH
    set(value) {
      // Changes are ignored unless connected. While not connected the field is held at HIGH,
      // matching the full indicator that the connected states paint.
      if (field != value && (connection == ConnectionState.CONNECTED_TEXT ||
              connection == ConnectionState.CONNECTED)) {
        // reset timer
        startHideTimer()
        field = value
        // This clears the placeholder left by a previous CRITICAL. It matters for CHARGING, which
        // does not hide the label itself.
        if (binding.txtConnectionState.text == placeholderText) {
          binding.txtConnectionState.hide()
        }
        when (field) {
          BatteryLevel.HIGH -> {
            Timber.i("WandStatusView BatteryLevel.HIGH")
            binding.lottieWandConnecting.hide()
            binding.txtConnectionState.hide()
            showWandIcon()
            showHighIndicator()
          }
          BatteryLevel.MEDIUM -> {
            Timber.i("WandStatusView BatteryLevel.MEDIUM")
            binding.lottieWandConnecting.hide()
            binding.txtConnectionState.hide()
            showWandIcon()
            showMediumIndicator()
          }
          BatteryLevel.LOW -> {
            Timber.i("WandStatusView BatteryLevel.LOW")
            binding.lottieWandConnecting.hide()
            binding.txtConnectionState.hide()
            showWandIcon()
            showLowIndicator()
          }
          BatteryLevel.CRITICAL -> {
            Timber.i("WandStatusView BatteryLevel.CRITICAL")
            binding.lottieWandConnecting.hide()
            showWandIcon()
            showCriticalIndicator()
            // The placeholder text is set without changing the label's visibility, and the timer
            // restarted above hides the label after 5000 ms.
            binding.txtConnectionState.text = placeholderText
          }
          // CHARGING swaps in the charging icon and leaves the connecting animation and the label
          // as they are.
          BatteryLevel.CHARGING -> {
            Timber.i("WandStatusView BatteryLevel.CHARGING")
            showChargingIcon()
            showChargingIndicator()
          }
        }
      } else if (connection != ConnectionState.CONNECTED_TEXT &&
          connection != ConnectionState.CONNECTED) {
        // For example, batteryPercentage = 40 while DISCONNECTED maps to MEDIUM, but this branch
        // stores HIGH and draws nothing.
        field = BatteryLevel.HIGH
      }
    }

  var batteryPercentage: Int = -1
    set(value) {
      field = value
      // derive battery level from percentage
      batteryLevel = when {
        // Thresholds are checked top down: 10 gives CRITICAL, 30 gives LOW, 50 gives MEDIUM, 100
        // gives CHARGING and 80 gives HIGH. -1 and any other negative value fall into CRITICAL,
        // and values above 100 give HIGH.
        field <= 15 -> BatteryLevel.CRITICAL
        field <= 33 -> BatteryLevel.LOW
        field <= 55 -> BatteryLevel.MEDIUM
        field == 100 -> BatteryLevel.CHARGING
        else -> BatteryLevel.HIGH
      }
      // The label is written only when showBatteryPercentage is on and the value is not -1.
      // Turning showBatteryPercentage on later fades in whatever text the label already holds.
      if (field != -1 && showBatteryPercentage) {
        binding.txtBatteryState.text = resources.getString(R.string.battery_percent,
            field.toString())
      }
    }

  var showBatteryPercentage: Boolean = false
    set(value) {
      field = value
      if (field) {
        binding.txtBatteryState.fadeIn()
      } else {
        binding.txtBatteryState.fadeOutMaybeGone()
      }
    }

  var touchActivated: Boolean = false
    set(value) {
      field = value
      // Show rotates the wand icon to 30 degrees and fades firstIcon to full opacity over 300 ms.
      // Hide rotates the icon back to 0 and fades firstIcon out.
      val transitionShow = AnimatorSet().apply {
        startDelay = 0
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        playTogether(
            ObjectAnimator.ofFloat(binding.wandStatusIcon, "rotation", 30f),
            ObjectAnimator.ofFloat(binding.firstIcon, "alpha", 1.0f))
      }
      val transitionHide = AnimatorSet().apply {
        this.startDelay = 0
        this.duration = 300
        interpolator = DecelerateInterpolator()
        playTogether(
            ObjectAnimator.ofFloat(binding.wandStatusIcon, "rotation", 0f),
            ObjectAnimator.ofFloat(binding.firstIcon, "alpha", 0f))
      }
      // Touch-on tints the indicator with colorDefault. Touch-off restores lastIndicatorColor, the
      // last non-default tint set by a show*Indicator call.
      if (field) {
        transitionHide.cancel() // cancel any in progress hide transitions so they won't interfere.
        transitionShow.start()
        setIndicatorColor(colorDefault)
      } else {
        transitionShow.cancel()
        transitionHide.start()
        setIndicatorColor(lastIndicatorColor)
      }
    }

  private var lastIndicatorColor: Int = colorNormal

  /**
   * NEVER_CONNECTED keeps the indicator's layout space with INVISIBLE while the animation, icon
   * and label are hidden.
   */
  private fun hideNeverConnectedViews() {
    binding.thirdIcon.visibility = View.INVISIBLE
    binding.lottieWandConnecting.hide()
    binding.wandStatusIcon.hide()
    binding.txtConnectionState.hide()
  }

  /**
   * This runs only when the view is inflated with attributes. connectionState defaults to 3, which
   * is NEVER_CONNECTED, and any value outside 0 to 3 becomes ERROR; CONNECTED_TEXT cannot be
   * chosen this way.
   */
  init {
    attrs?.let {
      val a = context.obtainStyledAttributes(
          attrs,
          R.styleable.WandStatus)

      val state = when (a.getInt(R.styleable.WandStatus_connectionState, 3)) {
        0 -> ConnectionState.DISCONNECTED
        1 -> ConnectionState.CONNECTING
        2 -> ConnectionState.CONNECTED
        3 -> ConnectionState.NEVER_CONNECTED
        else -> ConnectionState.ERROR
      }
      // The field already holds NEVER_CONNECTED, which the setter skips, so its views are hidden
      // here as the setter would.
      if (state == ConnectionState.NEVER_CONNECTED) hideNeverConnectedViews()
      connection = state

      // Because connection is assigned first, a CONNECTED attribute lets MEDIUM or LOW paint their
      // indicators, while any other state stores HIGH. The default 0 gives HIGH, which equals the
      // initial field, so nothing is drawn.
      batteryLevel = when (a.getInt(R.styleable.WandStatus_batteryLevel, 0)) {
        0 -> BatteryLevel.HIGH
        1 -> BatteryLevel.MEDIUM
        else -> BatteryLevel.LOW
      }
      a.recycle()
    }
  }

  enum class ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED_TEXT, CONNECTED, ERROR, NEVER_CONNECTED
  }

  enum class BatteryLevel {
    CHARGING, HIGH, MEDIUM, LOW, CRITICAL
  }

  fun showChargingIcon() {
    binding.wandStatusIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wand_icon_charging))
      makeVisible()
    }
  }

  fun showWandIcon() {
    binding.wandStatusIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.wand_icon))
      makeVisible()
    }
  }

  /**
   * Each show*Indicator loads its drawable into thirdIcon and tints it through setIndicatorColor,
   * which also records the color so it can be restored after touch.
   */
  fun showChargingIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_full))
      setIndicatorColor(colorCharging)
      makeVisible()
    }
  }

  fun showCriticalIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_critical))
      setIndicatorColor(colorWarning)
      makeVisible()
    }
  }

  fun showErrorIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_error))
      setIndicatorColor(colorWarning)
      makeVisible()
    }
  }

  fun showHighIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_full))
      setIndicatorColor(colorNormal)
      makeVisible()
    }
  }

  fun showLowIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_low))
      setIndicatorColor(colorWarning)
      makeVisible()
    }
  }

  fun showMediumIndicator() {
    binding.thirdIcon.apply {
      setImageDrawable(ContextCompat.getDrawable(context, R.drawable.indicator_medium))
      setIndicatorColor(colorNormal)
      makeVisible()
    }
  }

  /**
   * Any color other than colorDefault is recorded as lastIndicatorColor. While touch is active the
   * applied tint is always colorDefault, so the recorded color returns when touchActivated turns
   * false. SRC_IN replaces the drawable's colors with the tint and keeps its alpha.
   */
  private fun setIndicatorColor(color: Int) {
    if (color != colorDefault) {
      lastIndicatorColor = color
    }
    if (touchActivated) {
      binding.thirdIcon.setColorFilter(colorDefault, PorterDuff.Mode.SRC_IN)
    } else {
      binding.thirdIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
  }

  /**
   * Starts a timer to hide text after given interval
   */
  fun startHideTimer(): CountDownTimer {
    // Cancelling first keeps at most one timer pending, so each call restarts the full 5000 ms
    // window.
    cancelHideTimer()
    hideTextTimer = HideTextTimer(binding,
        textVisibleMillis,
        tickIntervalMillis)
    hideTextTimer?.start()
    return hideTextTimer!!
  }

  /**
   * Cancels any timer that would hide text
   */
  fun cancelHideTimer() {
    hideTextTimer?.cancel()
    hideTextTimer = null
  }

  /**
   * Ticks every 1000 ms do nothing; only onFinish acts, hiding the connection label.
   */
  private class HideTextTimer(private val binding: LottieTextBinding,
                              millisInFuture: Long,
                              countDownInterval: Long) :
      CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
      binding.txtConnectionState.hide()
    }
  }
}
