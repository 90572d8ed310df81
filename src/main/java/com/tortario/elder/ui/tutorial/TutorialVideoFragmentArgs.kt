/*
 * Carries the Spell and the close-on-end flag into the tutorial video screen and restores them
 * from a Bundle whose keys match those written by
 * TutorialFragmentDirections.ActionTutorialFragment. fromBundle validates both keys and throws on
 * a missing key, a null spell, or a Spell type that is neither Parcelable nor Serializable.
 * Equality, hashing and the string form depend only on the two fields.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class TutorialVideoFragmentArgs(
    val spell: Spell,
    val shouldCloseActivityOnTutorialEnd: Boolean
) : NavArgs {

    /**
     * Returns true for the same reference. Otherwise both the spell and the flag must match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialVideoFragmentArgs) return false

        if (spell != other.spell) return false
        if (shouldCloseActivityOnTutorialEnd != other.shouldCloseActivityOnTutorialEnd) return false

        return true
    }

    /**
     * The hash follows the 31-multiplier pattern. For example, a spell hash of 10 with the flag
     * true gives 311, and with the flag false gives 310.
     */
    override fun hashCode(): Int {
        var result = spell.hashCode()
        result = 31 * result + if (shouldCloseActivityOnTutorialEnd) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TutorialVideoFragmentArgs(" +
                "spell=$spell, " +
                "shouldCloseActivityOnTutorialEnd=$shouldCloseActivityOnTutorialEnd" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialVideoFragmentArgs {
            // Without this loader, the Bundle might not find the Spell class while unpacking the
            // stored value.
            bundle.classLoader = TutorialVideoFragmentArgs::class.java.classLoader
            val __spell : Spell?
            if (bundle.containsKey("spell")) {
                // The type check runs only when the key exists. A missing key skips straight to
                // the IllegalArgumentException below.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java) ||
                    Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    __spell = bundle.get("spell") as Spell?
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key that holds null is rejected with its own message.
                if (__spell == null) {
                    throw IllegalArgumentException("Argument \"spell\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"spell\" is missing and does not have an android:defaultValue")
            }
            val shouldCloseActivityOnTutorialEnd : Boolean
            // Presence is tested first because getBoolean returns false for a missing key, which
            // would hide an absent argument.
            if (bundle.containsKey("shouldCloseActivityOnTutorialEnd")) {
                shouldCloseActivityOnTutorialEnd = bundle.getBoolean("shouldCloseActivityOnTutorialEnd")
            } else {
                throw IllegalArgumentException("Required argument \"shouldCloseActivityOnTutorialEnd\" is missing and does not have an android:defaultValue")
            }
            return TutorialVideoFragmentArgs(__spell, shouldCloseActivityOnTutorialEnd)
        }
    }
}
