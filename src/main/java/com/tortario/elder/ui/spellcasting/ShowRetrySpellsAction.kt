/*
 * Clears the view model's hasShownIntro flag, then hides the spell and shows the title, then
 * re-enables scrolling.
 */
package com.tortario.elder.ui.spellcasting

class ShowRetrySpellsAction(
    private val fragment: SpellDetailFragment
) : () -> Unit {
    override operator fun invoke() {
        fragment.viewModel.hasShownIntro = false
        fragment.hideSpellAndShowTitle()
        fragment.enableScrolling()
    }
}
