/*
 * Defines two navigation actions, each a data class that turns its fields into a fresh argument
 * Bundle on demand. ActionTutorialFragment writes a Spell under "spell" and a Boolean under
 * "shouldCloseActivityOnTutorialEnd", the keys that the tutorial Args classes read back in
 * fromBundle. ActionTutorialVideoFragmentToSpellDetail writes only a Spell, under "extra_spell".
 * Callers go through the companion factories and get back plain NavDirections.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class TutorialFragmentDirections private constructor() {
    /**
     * As a data class, two actions with an equal spell and the same flag compare equal and share a
     * hash.
     */
    data class ActionTutorialFragment(
        val spell: Spell,
        val shouldCloseActivityOnTutorialEnd: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_tutorial_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked before Serializable, so a Spell that implements both is
                // parcelled.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putParcelable("spell", this.spell as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    result.putSerializable("spell", this.spell as Serializable)
                } else {
                    // This is reached only if Spell implements neither interface, and then on
                    // every read of arguments.
                    throw UnsupportedOperationException(
                            Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // The flag is written after the spell and is always present, so receivers that
                // require the key find it.
                result.putBoolean("shouldCloseActivityOnTutorialEnd",
                    this.shouldCloseActivityOnTutorialEnd)
                return result
            }
    }

    /**
     * This action's key is "extra_spell", not "spell", so its Bundle would not satisfy a
     * fromBundle that looks for "spell".
     */
    data class ActionTutorialVideoFragmentToSpellDetail(
        val extraSpell: Spell
    ) : NavDirections {
        override val actionId: Int = R.id.action_tutorialVideoFragment_to_spellDetail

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
        /**
         * Both factories wrap their inputs unchanged. The Bundle is only built later, when
         * arguments is read.
         */
        fun actionTutorialFragment(spell: Spell, shouldCloseActivityOnTutorialEnd: Boolean):
                NavDirections = ActionTutorialFragment(spell, shouldCloseActivityOnTutorialEnd)

        fun actionTutorialVideoFragmentToSpellDetail(extraSpell: Spell):
                NavDirections = ActionTutorialVideoFragmentToSpellDetail(extraSpell)
    }
}
