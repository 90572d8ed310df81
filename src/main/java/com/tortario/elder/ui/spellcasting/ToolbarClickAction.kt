/*
 * On each invocation, navigates from the toolbar to the unlocked spells destination using the
 * slide-from-view navigation helper.
 */
package com.tortario.elder.ui.spellcasting

import com.tortario.commonui.ElderToolbar
import com.tortario.elder.utils.navigateSlideFromView

class ToolbarClickAction(
    private val toolbar: ElderToolbar
) : () -> Unit {
    override operator fun invoke() {
        toolbar.navigateSlideFromView(SpellDetailNavigation.toUnlockedSpells())
    }
}
