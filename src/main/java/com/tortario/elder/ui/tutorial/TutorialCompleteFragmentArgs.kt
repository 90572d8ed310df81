/*
 * Carries a Spell and the close-on-end flag into the tutorial-complete screen and restores them
 * from a Bundle. fromBundle expects exactly the keys that Tutorial3FragmentDirections writes for
 * its tutorial-complete action. It throws on a missing or null value instead of inventing a
 * default. Equality, hashing and the string form use only these two fields.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class TutorialCompleteFragmentArgs(
    val spell: Spell,
    val shouldCloseActivityOnTutorialEnd: Boolean
) : NavArgs {

    /**
     * Identity is checked first as a shortcut. After that, the spell (by its equals) and the flag
     * must both match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TutorialCompleteFragmentArgs) return false

        if (spell != other.spell) return false
        if (shouldCloseActivityOnTutorialEnd != other.shouldCloseActivityOnTutorialEnd) return false

        return true
    }

    /**
     * The flag adds 1 or 0 after the spell hash is scaled by 31. For example, a spell hash of -2
     * with the flag false gives -62.
     */
    override fun hashCode(): Int {
        var result = spell.hashCode()
        result = 31 * result + if (shouldCloseActivityOnTutorialEnd) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TutorialCompleteFragmentArgs(" +
                "spell=$spell, " +
                "shouldCloseActivityOnTutorialEnd=$shouldCloseActivityOnTutorialEnd" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TutorialCompleteFragmentArgs {
            // The class loader must be set before Bundle.get so the stored Spell can be rebuilt.
            bundle.classLoader = TutorialCompleteFragmentArgs::class.java.classLoader
            val __spell : Spell?
            if (bundle.containsKey("spell")) {
                // Neither branch converts the value. A value stored as Parcelable or Serializable
                // is cast straight to Spell.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java) ||
                    Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    __spell = bundle.get("spell") as Spell?
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null counts as an error, not as an absent
                // argument.
                if (__spell == null) {
                    throw IllegalArgumentException("Argument \"spell\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"spell\" is missing and does not have an android:defaultValue")
            }
            val shouldCloseActivityOnTutorialEnd : Boolean
            // The key is checked first because getBoolean alone cannot tell a stored false from a
            // missing key.
            if (bundle.containsKey("shouldCloseActivityOnTutorialEnd")) {
                shouldCloseActivityOnTutorialEnd = bundle.getBoolean("shouldCloseActivityOnTutorialEnd")
            } else {
                throw IllegalArgumentException("Required argument \"shouldCloseActivityOnTutorialEnd\" is missing and does not have an android:defaultValue")
            }
            return TutorialCompleteFragmentArgs(__spell, shouldCloseActivityOnTutorialEnd)
        }
    }
}
