/*
 * Shows a level number centred over a house shield image, with both views stacked in this
 * FrameLayout. setHouse swaps the shield drawable and then reapplies the stored progress as its
 * drawable level. updateProgress changes only that level, and setLevel and updateLevel change only
 * the text. house and level just echo the last values set, and nothing here limits their range.
 */
package com.tortario.commonui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The house shield with the user's level written on it. House codes are 1 Gryffindor, 2 Slytherin,
 * 3 Ravenclaw and 4 Hufflepuff; any other code shows the unsorted shield.
 */
class ElderLevelShield @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val shieldImage = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
    }

    private val levelText = TextView(context).apply {
        gravity = Gravity.CENTER
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
    }

    val house: Int
        get() = shownHouse

    private var shownHouse = 0

    val level: Int
        get() = shownLevel

    private var shownLevel = 0

    /**
     * Passed on as the shield drawable's level, so a level-list or clip shield can show it.
     */
    var progress: Int = 0
        private set

    init {
        // The shield is added first and the text second, so the number draws on top of the shield.
        addView(shieldImage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(levelText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Code 0 falls to the else branch, so a new view shows the unsorted shield with the text
        // 0.
        setHouse(0)
        setLevel(0)
    }

    fun setHouse(house: Int) {
        shownHouse = house
        shieldImage.setImageResource(
            when (house) {
                1 -> R.drawable.xp_shield_griffindor
                2 -> R.drawable.xp_shield_slytherin
                3 -> R.drawable.xp_shield_ravenclaw
                4 -> R.drawable.xp_shield_hufflepuff
                else -> R.drawable.xp_shield_unknown
            }
        )
        // Reapplied after every image change, so switching house keeps the progress already set
        // through updateProgress.
        shieldImage.setImageLevel(progress)
    }

    fun setLevel(level: Int) {
        shownLevel = level
        levelText.text = level.toString()
    }

    fun updateLevel(level: Int) {
        setLevel(level)
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
        shieldImage.setImageLevel(progress)
    }
}
