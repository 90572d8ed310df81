/*
 * Actions that either clear the chosen difficulty or set one specific SpellDifficulty.
 */
package com.tortario.elder.ui.spell

sealed class DifficultyAction {
    object Clear : DifficultyAction()
    class SetDifficulty(val difficultyLevel: SpellDifficulty) : DifficultyAction()
}
