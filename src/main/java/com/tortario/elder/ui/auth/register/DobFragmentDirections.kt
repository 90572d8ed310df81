/*
 * Builds the navigation directions used to leave the date-of-birth screen. Each factory in the
 * companion returns a NavDirections that pairs an action id with the arguments for that
 * destination. Three of the four factories wrap their single argument in a private data class.
 * That class builds a fresh Bundle each time `arguments` is read. It checks at runtime whether the
 * argument's class is Parcelable or Serializable and stores the value under a fixed key. If the
 * class is neither, it throws. The login direction uses ActionOnlyNavDirections and carries no
 * arguments.
 */
package com.tortario.elder.ui.auth.register

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Spell
import java.io.Serializable
import org.joda.time.DateTime

/**
 * The private constructor keeps the class from being created, so callers go only through the
 * companion factories.
 */
class DobFragmentDirections private constructor() {
  /**
   * As a data class it compares by maturityDate, so two directions built from the same date are
   * equal.
   */
  private data class ActionDobFragmentToRegistrationFragment(
    public val maturityDate: DateTime
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dobFragment_to_registrationFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not the instance. Joda DateTime is Serializable
        // but not Parcelable, so the Serializable branch is the one that runs.
        if (Parcelable::class.java.isAssignableFrom(DateTime::class.java)) {
          result.putParcelable("maturity_date", this.maturityDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DateTime::class.java)) {
          result.putSerializable("maturity_date", this.maturityDate as Serializable)
        } else {
          throw UnsupportedOperationException(DateTime::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionDobFragmentToSpellDetailFragment(
    public val extraSpell: Spell
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dobFragment_to_spellDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Here `putParcelable` takes extraSpell with no cast, which compiles only if Spell is
        // Parcelable. So the first branch is the one that runs, and the rest is unreachable.
        if (Parcelable::class.java.isAssignableFrom(Spell::class.java)) {
          result.putParcelable("extra_spell", this.extraSpell)
        } else if (Serializable::class.java.isAssignableFrom(Spell::class.java)) {
          result.putSerializable("extra_spell", this.extraSpell as Serializable)
        } else {
          throw UnsupportedOperationException(Spell::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionDobFragmentToGuardianRegistrationFragment(
    public val maturityDate: DateTime
  ) : NavDirections {
    public override val actionId: Int = R.id.action_dobFragment_to_guardianRegistrationFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same "maturity_date" key as the registration direction, so both
        // destinations read the date the same way.
        if (Parcelable::class.java.isAssignableFrom(DateTime::class.java)) {
          result.putParcelable("maturity_date", this.maturityDate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DateTime::class.java)) {
          result.putSerializable("maturity_date", this.maturityDate as Serializable)
        } else {
          throw UnsupportedOperationException(DateTime::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toRegistrationFragment(maturityDate: DateTime): NavDirections =
        ActionDobFragmentToRegistrationFragment(maturityDate)

    public fun toSpellDetailFragment(extraSpell: Spell): NavDirections =
        ActionDobFragmentToSpellDetailFragment(extraSpell)

    /**
     * No arguments are passed, so the login destination receives an empty Bundle.
     */
    public fun toLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_dobFragment_to_loginFragment)

    public fun toGuardianRegistrationFragment(maturityDate: DateTime): NavDirections =
        ActionDobFragmentToGuardianRegistrationFragment(maturityDate)
  }
}
