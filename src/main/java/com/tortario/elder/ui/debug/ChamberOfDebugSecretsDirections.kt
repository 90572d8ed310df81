/*
 * Supplies the single navigation action from the debug chamber to the sound-on-gesture debug
 * screen, carrying no arguments.
 */
package com.tortario.elder.ui.debug

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.wb.goog.magiccasterwand.R

class ChamberOfDebugSecretsDirections private constructor() {
  companion object {
    /**
     * Each call returns a new directions object that holds only the action id, because the target
     * needs no argument bundle.
     */
    fun toSoundOnGestureDebug(): NavDirections =
        ActionOnlyNavDirections(R.id.action_chamber_of_debug_secrets_to_soundOnGestureDebugFragment)
  }
}
