/*
 * Clears the view model's hasShownIntro flag, hides the spell detail views, then re-enables
 * scrolling on the fragment.
 */
package com.tortario.elder.ui.spellcasting

class ShowSpellsAction(
    private val fragment: SpellDetailFragment
) : () -> Unit {
    override operator fun invoke() {
        fragment.viewModel.hasShownIntro = false
        fragment.hideSpellDetailViews()
        fragment.enableScrolling()
    }
}
