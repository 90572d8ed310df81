/*
 * Builds the navigation actions that lead away from the third tutorial screen, each pairing a
 * fixed action id with a Bundle of arguments. Callers use the companion factories, and the
 * navigation component reads actionId and arguments from the result. The spell-detail action
 * stores its Spell under "extra_spell". The tutorial-complete action writes "spell" and
 * "shouldCloseActivityOnTutorialEnd", which are the same keys
 * TutorialCompleteFragmentArgs.fromBundle requires.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

/**
 * The private constructor leaves the companion factories and the nested classes as the only entry
 * points.
 */
class Tutorial3FragmentDirections private constructor() {
    data class ActionTutorial3FragmentToSpellDetailFragment(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int = R.id.action_tutorial3Fragment_to_spellDetailFragment

        /**
         * A new Bundle is built on every read, so changes made to a returned Bundle never reach
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a Spell that implements both interfaces is always
                // stored as a Parcelable. The cast cannot fail once its check has passed.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", this.extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", this.extraSpell as Serializable)
                } else {
                    // This fails when the arguments are read, not when the action is created.
                    throw UnsupportedOperationException(
                            Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    data class ActionTutorial3FragmentToTutorialComplete(
        val spell: Spell,
        val shouldCloseActivityOnTutorialEnd: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_tutorial3Fragment_to_tutorialComplete

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("spell", this.spell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("spell", this.spell as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // Both keys are always written, matching the two required keys checked by
                // TutorialCompleteFragmentArgs.fromBundle.
                result.putBoolean("shouldCloseActivityOnTutorialEnd",
                    this.shouldCloseActivityOnTutorialEnd)
                return result
            }
    }

    companion object {
        /**
         * The factory returns NavDirections instead of the data class, so callers depend only on
         * actionId and arguments.
         */
        fun actionTutorial3FragmentToSpellDetailFragment(extraSpell: Spell):
                NavDirections = ActionTutorial3FragmentToSpellDetailFragment(extraSpell)

        fun actionTutorial3FragmentToTutorialComplete(
            spell: Spell,
            shouldCloseActivityOnTutorialEnd: Boolean
        ):
                NavDirections = ActionTutorial3FragmentToTutorialComplete(
                spell,
                shouldCloseActivityOnTutorialEnd
            )
    }
}
