/*
 * Holds the Spell and the close-on-end flag for the third tutorial screen, and rebuilds them from
 * a navigation Bundle. fromBundle checks each key in turn and throws instead of falling back to a
 * default, so a caller gets either a complete instance or an exception. Equality, hashing and the
 * string form use only these two fields, so two instances built from the same values are
 * interchangeable.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.tortario.network.elder.model.Spell
import java.io.Serializable

class Tutorial3FragmentArgs(
    val spell: Spell,
    val shouldCloseActivityOnTutorialEnd: Boolean
) : NavArgs {

    /**
     * Two instances are equal only when the spells are equal by Spell's own equals and the flags
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tutorial3FragmentArgs) return false

        if (spell != other.spell) return false
        if (shouldCloseActivityOnTutorialEnd != other.shouldCloseActivityOnTutorialEnd) return false

        return true
    }

    /**
     * Mixes the spell's hash with 1 for true or 0 for false. For example, a spell hash of 7 with
     * the flag set gives 31 * 7 + 1 = 218.
     */
    override fun hashCode(): Int {
        var result = spell.hashCode()
        result = 31 * result + if (shouldCloseActivityOnTutorialEnd) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Tutorial3FragmentArgs(" +
                "spell=$spell, " +
                "shouldCloseActivityOnTutorialEnd=$shouldCloseActivityOnTutorialEnd" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Tutorial3FragmentArgs {
            // This is set before any read so the Bundle can resolve the Spell class when it
            // unpacks a parcelled or serialized value.
            bundle.classLoader = Tutorial3FragmentArgs::class.java.classLoader
            val __spell : Spell?
            if (bundle.containsKey("spell")) {
                // Both forms are accepted on read because Bundle.get returns whichever form was
                // stored under the key.
                if (Parcelable::class.java.isAssignableFrom(Spell::class.java) ||
                    Serializable::class.java.isAssignableFrom(Spell::class.java)) {
                    __spell = bundle.get("spell") as Spell?
                } else {
                    throw UnsupportedOperationException(Spell::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__spell == null) {
                    throw IllegalArgumentException("Argument \"spell\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"spell\" is missing and does not have an android:defaultValue")
            }
            val shouldCloseActivityOnTutorialEnd : Boolean
            // getBoolean would return false for an absent key, so presence is checked first to
            // make the flag required.
            if (bundle.containsKey("shouldCloseActivityOnTutorialEnd")) {
                shouldCloseActivityOnTutorialEnd = bundle.getBoolean("shouldCloseActivityOnTutorialEnd")
            } else {
                throw IllegalArgumentException("Required argument \"shouldCloseActivityOnTutorialEnd\" is missing and does not have an android:defaultValue")
            }
            return Tutorial3FragmentArgs(__spell, shouldCloseActivityOnTutorialEnd)
        }
    }
}
