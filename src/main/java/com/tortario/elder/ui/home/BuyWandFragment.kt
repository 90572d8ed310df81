/*
 * Home screen for buying a wand. It opens the shop link from a button and sends spell taps to the
 * spell detail screen with shared-element transitions.
 */
package com.tortario.elder.ui.home

import android.os.Bundle
import android.view.View
import com.zalrevik.databinding.FragmentBuyWandBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.elder.utils.ExternalLinkLauncher
import com.tortario.network.elder.model.Spell
import javax.inject.Inject

class BuyWandFragment : BuyWandBaseFragment<FragmentBuyWandBinding>(FragmentBuyWandBinding::inflate) {
  /**
   * Read only inside the click handler. It must be injected before the button is tapped, or the
   * lateinit access throws.
   */
  @Inject lateinit var navigationHelper: ExternalLinkLauncher

  override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) =
      navigateWithTransitions(BuyWandFragmentDirections.actionToSpellDetail(spell), transitionViews)

  private fun setupBuyButton() = with(binding) {
    buyWandButton.setOnClickListener {
      // The URL comes from a string resource, and the external launcher receives the current
      // context.
      navigationHelper.openLink(getString(R.string.wand_shop_url), requireContext())
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs after super so that the binding used by setupBuyButton is already available.
    setupBuyButton()
  }
}
