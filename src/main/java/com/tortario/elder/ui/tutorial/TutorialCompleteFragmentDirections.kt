/*
 * Offers the single navigation action out of the tutorial-complete screen, which passes a Spell
 * under the "extra_spell" key with a fixed action id. Callers use the companion factory, and the
 * private constructor keeps the outer class from being instantiated.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class TutorialCompleteFragmentDirections private constructor() {
    data class ActionTutorialCompleteFragmentToSpellDetailFragment(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int = R.id.action_tutorialCompleteFragment_to_spellDetailFragment

        /**
         * The Bundle is rebuilt on every read. A Parcelable Spell is stored with putParcelable,
         * and otherwise a Serializable one with putSerializable. Any other type throws
         * UnsupportedOperationException when the arguments are requested, not when the action is
         * created.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("extra_spell", this.extraSpell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("extra_spell", this.extraSpell as Serializable)
                } else {
                    throw UnsupportedOperationException(
                            Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        fun actionTutorialCompleteFragmentToSpellDetailFragment(extraSpell: Spell):
                NavDirections = ActionTutorialCompleteFragmentToSpellDetailFragment(extraSpell)
    }
}
