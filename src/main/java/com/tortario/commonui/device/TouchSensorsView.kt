/*
 * Compound view that shows four touch sensor indicators, each switched between a shared on
 * drawable and a shared off drawable. Assigning any of sensor1On to sensor4On stores the value and
 * swaps the image in that flag's own slot of the inflated four-image layout.
 */
package com.tortario.commonui.device

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortario.commonui.DrawableRes
import com.tortario.commonui.LayoutRes
import com.tortario.commonui.databinding.FourImageBinding

class TouchSensorsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Loaded once on first use, then shared by all four image views.
     */
    private val onDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, DrawableRes.TOUCH_SENSOR_ON)
    }

    private val offDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context, DrawableRes.TOUCH_SENSOR_OFF)
    }

    /**
     * The initial false is stored without running the setter, so each slot shows whatever image
     * the layout declares until its flag is first assigned.
     */
    var sensor1On = false
        set(value) {
            field = value
            if (value) {
                binding.firstImage.setImageDrawable(onDrawable)
            } else {
                binding.firstImage.setImageDrawable(offDrawable)
            }
        }

    var sensor2On = false
        set(value) {
            field = value
            if (value) {
                binding.secondImage.setImageDrawable(onDrawable)
            } else {
                binding.secondImage.setImageDrawable(offDrawable)
            }
        }

    var sensor3On = false
        set(value) {
            field = value
            if (value) {
                binding.thirdImage.setImageDrawable(onDrawable)
            } else {
                binding.thirdImage.setImageDrawable(offDrawable)
            }
        }

    var sensor4On = false
        set(value) {
            field = value
            if (value) {
                binding.fourthImage.setImageDrawable(onDrawable)
            } else {
                binding.fourthImage.setImageDrawable(offDrawable)
            }
        }

    /**
     * Inflated into this view with attachToRoot true during construction, before any caller can
     * assign a flag, so the setters can rely on it.
     */
    val binding = FourImageBinding.bind(
        LayoutInflater.from(context).inflate(LayoutRes.TOUCH_SENSORS, this, true)
    )
}
