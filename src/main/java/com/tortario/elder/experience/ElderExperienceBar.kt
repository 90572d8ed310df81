/*
 * Custom ConstraintLayout that inflates the experience bar layout into itself and keeps a level
 * shield, an XP counter text and a progress bar in step with the values set on it. Setting level
 * or house passes the value straight to the shield. setExperienceValues stores current and goal XP
 * and works out the bar's percentage from a UserExperience.
 */
package com.tortario.elder.experience

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.ViewExperienceBarBinding
import timber.log.Timber

class ElderExperienceBar(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this bar before
     * the binding is made from them.
     */
    private val binding: ViewExperienceBarBinding =
        ViewExperienceBarBinding.bind(
            LayoutInflater
                .from(context)
                .inflate(R.layout.view_experience_bar, this, true),
        )

    var level: Int = 0
        set(value) {
            field = value
            binding.levelShield.updateLevel(value)
        }

    var house: Int = 0
        set(value) {
            field = value
            setHouseUi(value)
        }

    val goalExperience: Int
        get() = _goalExperience

    private var _goalExperience: Int = 100

    val currentExperience: Int
        get() = _currentExperience

    private var _currentExperience: Int = 0

    /** Update the Current & Max XP and the XP Bar */
    fun setExperienceValues(userExperience: UserExperience) {
        Timber.d("--- Inside setExperienceValues: userExperience: $userExperience")
        val progressPercent: Int

        // The normal case needs xp below a nonzero next-level cap; a zero cap marks the top level,
        // so that case falls through to a full bar with the current level's XP as the goal.
        if (userExperience.xp < userExperience.nextLevelXp && userExperience.nextLevelXp != 0) {
            _currentExperience = userExperience.xp
            _goalExperience = userExperience.nextLevelXp
            // Float division keeps the fraction: levelProgress 30 of xpForLevel 120 gives 0.25,
            // times 100 gives 25.
            progressPercent = ((userExperience.levelProgress.toFloat() / userExperience.xpForLevel) * 100).toInt()
        } else {
            Timber.d("Setting Max XP values")
            _currentExperience = userExperience.xp
            _goalExperience = userExperience.currentLevelXp
            progressPercent = 100
        }
        Timber.d("XP: Updating current & goal XP to $progressPercent%")

        // The text is picked by the percentage, not by the branch above, so a computed 100 also
        // shows the single-value max counter.
        if (progressPercent != 100) {
            binding.xpProgressCurrent.text =
                context.getString(
                    com.tortario.wand.R.string.profile_xp_bar_counter,
                    _currentExperience,
                    _goalExperience,
                )
        } else {
            binding.xpProgressCurrent.text =
                context.getString(
                    com.tortario.wand.R.string.max_profile_xp_bar_counter,
                    _currentExperience,
                )
        }
        binding.progressBar.progress = progressPercent
    }

    private fun setHouseUi(house: Int) {
        binding.levelShield.setHouse(house)
    }

    fun setShieldOnClickListener(onClick: (() -> Unit)?) {
        binding.levelShield.setOnClickListener {
            onClick?.invoke()
        }
    }
}
