/*
 * Builds the legal screen: a toolbar with a back button, wand and house images taken from the
 * navigation arguments, and links to terms, privacy and ad choice pages that open through
 * profileViewModel.openWebLink. onViewCreated first fills the view, picking adult or child links
 * from the session's user and login state. It then starts the consent helper's flow, whose
 * emissions wire the do-not-sell button while the view is started.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.ElderToolbar
import com.tortario.common.extensions.hide
import com.zalrevik.databinding.FragmentLegalBinding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import com.tortario.onetrust.OneTrustHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class LegalFragment : HiltLegalFragmentBase<FragmentLegalBinding>(FragmentLegalBinding::inflate) {

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var oneTrustHelper: OneTrustHelper

    private val navArgs: LegalFragmentArgs by navArgs()

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            LegalFragmentDirections.actionLegalFragmentToSpellDetailFragment(
                spell
            ),
            transitionViews
        )
    }

    private fun initOneTrust() {
        // The initialize flow is collected only while the view lifecycle is at least STARTED, and
        // in the view's lifecycle scope, so collection ends when the view is destroyed; each
        // emission sets the dns click listener again.
        oneTrustHelper.initialize()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                binding.dns.setOnClickListener {
                    oneTrustHelper.showPreferenceCenterIfBannerShown(requireActivity())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun populateView() {
        val locale = Locale.getDefault()
        val countryCode = locale.country
        createToolbar(binding.root).apply {
            bindNestedScroll(binding.scrollView)
            showRightCta = false
            showLeftCta = true
            leftCtaType = ElderToolbar.CtaType.BACK
            setLeftCtaOnClickListener {
                handleBackPressed()
            }
        }

        // The image is shown only when a wand argument was passed, but the drawable comes from
        // wandManager's current wand, whose type may be null.
        if (navArgs.wand != null) {
            val wand = wandManager.wand
            binding.imgWand.setImageDrawable(
                WandImageHelper.getWandProfileDrawable(
                    requireContext(),
                    wand?.type
                )
            )
        }
        binding.imgBg.load(HouseStyle.forHouse(navArgs.house).backgroundRes)
        binding.termsOfUse.setOnClickListener(::onTermsOfUseClick)
        val user = sessionManager.user
        // A null user counts as not a child, so a logged-in session with no user object still gets
        // the adult links; being logged out always leads to the child branch.
        if (user?.isChild != true && sessionManager.isLoggedIn()) {
            binding.privacyPolicy.setOnClickListener(::onAdultPrivacyClick)
            binding.adChoices.setOnClickListener { view -> onAdChoicesClick(countryCode, view) }
            // UK users get their own "do not sell" label
            if (countryCode.equals("GB", true)) {
                binding.dns.text = getString(R.string.dns_uk)
            }
        } else {
            binding.privacyPolicy.text = getString(R.string.privacy_child)
            binding.privacyPolicy.setOnClickListener(::onUnderagePrivacyClick)
            // The dns button is hidden here, yet initOneTrust still sets its click listener on
            // every emission.
            binding.dns.hide()
            binding.adChoices.hide()
        }
    }

    /**
     * The view parameter is unused and exists only so the function reference fits
     * View.OnClickListener.
     */
    private fun onTermsOfUseClick(view: View) {
        profileViewModel.openWebLink(getString(R.string.terms_of_use_uri), requireContext())
    }

    private fun onUnderagePrivacyClick(view: View) {
        profileViewModel.openWebLink(getString(R.string.underage_privacy), requireContext())
    }

    private fun onAdultPrivacyClick(view: View) {
        profileViewModel.openWebLink(getString(R.string.adult_privacy), requireContext())
    }

    /**
     * The when below matches exactly and is case-sensitive, unlike the case-insensitive GB check,
     * so "us" gets the general ad choices page while "US" gets the shared one.
     */
    private fun onAdChoicesClick(countryCode: String, view: View) {
        // Canada and the US share a dedicated ad choices page
        val uri = when (countryCode) {
            "CA", "US" -> {
                getString(R.string.us_ca_ad_choice_uri)
            }
            else -> getString(R.string.ad_choice_uri)
        }
        profileViewModel.openWebLink(uri, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is populated before the consent flow starts, so the dns label and visibility
        // are already set when the first emission attaches its listener.
        populateView()
        initOneTrust()
    }
}
