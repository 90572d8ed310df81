/*
 * Fills the profile screen in two passes. setupViews binds a first profile from the session, wand
 * manager and experience repository. observeProfile then rebinds from the view model's flows
 * whenever they emit. loadHousePatronus asks the view model for fresh house and patronus data, and
 * the loader stays visible while that status is Idle. Each section's click listener is set again
 * on every bind, so it always acts on the latest profile.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.StateFlowViewModel
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.ProfileBinding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.devices.WandType
import com.tortario.elder.experience.UserExperience
import com.tortario.elder.ui.auth.AuthActivity
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.elder.ui.profile.patronus.PatronusDetailFragment.Companion.navigateToDetail
import com.tortario.elder.ui.profile.patronus.PatronusDetailFragment.Companion.navigateToPatronusSelection
import com.tortario.elder.ui.profile.patronus.PatronusItem
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Profile tab: the user's house, patronus and wand with the XP bar. Guests also get the login and
 * register buttons. The toolbar's settings button opens the settings.
 */
@AndroidEntryPoint
class ProfileFragment : HiltProfileFragmentBase<ProfileBinding>(ProfileBinding::inflate) {

    /**
     * Read in setupViews for the login state and the first profile binding, so it must be filled
     * before onViewCreated runs.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Scoped to the profile navigation graph, so a house chosen on ChooseHouse is seen here.
     */
    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile) { defaultViewModelProviderFactory }

    /**
     * The spell goes into the spell detail action as its argument, and the given views are handed
     * to navigateWithTransitions along with it.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            ProfileFragmentDirections.actionProfileFragmentToSpellDetailFragment(spell),
            transitionViews
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs before observeProfile, so the screen already shows session data before
        // the view model's first non-null profile arrives.
        setupViews()
        observeProfile()
        // The house and patronus are fetched again each time the tab is shown.
        viewModel.loadHousePatronus()
    }

    /**
     * super runs first; the bar is then refreshed with the same two calls setupViews uses, so
     * level and values stay in step.
     */
    override fun updateExperience(userExperience: UserExperience) {
        super.updateExperience(userExperience)
        binding.xpBar.level = userExperience.userLevel
        binding.xpBar.setExperienceValues(userExperience)
    }

    private fun setupViews() = with(binding) {
        // The toolbar has no left button; its right button is the settings button, which slides to
        // the settings screen.
        createToolbar(root).apply {
            bindNestedScroll(scrollView)
            showLeftCta = false
            showRightCta = true
            rightCtaType = ElderToolbar.CtaType.SETTINGS
            setRightCtaOnClickListener {
                navigateSlide(ProfileFragmentDirections.actionProfileFragmentToSettingsFragment())
            }
        }

        // Guests can log in or register from here; signed-in users do not see the buttons.
        val loggedIn = sessionManager.isLoggedIn()
        btnLogin.isVisible = !loggedIn
        btnRegister.isVisible = !loggedIn
        btnLogin.setOnClickListener {
            startActivity(AuthActivity.createIntent(requireContext(), AuthActivity.StartDestination.Login))
        }
        btnRegister.setOnClickListener {
            startActivity(AuthActivity.createIntent(requireContext(), AuthActivity.StartDestination.Register))
        }

        // Read once and synchronously, so the bar has values before any updateExperience call
        // reaches it.
        val userExperience = userExperienceViewModel.experienceRepository.getUserExperience()
        xpBar.level = userExperience.userLevel
        xpBar.setExperienceValues(userExperience)
        // Tapping the level shield opens the unlocked spells screen.
        xpBar.setShieldOnClickListener {
            navigateSlide(ProfileFragmentDirections.actionProfileFragmentToUnlockedSpellsFragment())
        }

        // Snapshot of the user, wand, house and patronus at creation time; any later non-null
        // profile from the view model replaces it.
        bindProfile(
            ProfileViewModel.Profile(sessionManager.user, wandManager.wand, sessionManager.house, sessionManager.patronus)
        )
    }

    /**
     * Both flows are collected in lifecycleScope through flowWithLifecycle, so collection runs
     * only while the lifecycle is at least STARTED and restarts when it returns there.
     */
    private fun observeProfile() {
        viewModel.houseStatus
            .flowWithLifecycle(lifecycle)
            .onEach { binding.loader.root.isVisible = it is StateFlowViewModel.UiState.Idle }
            .launchIn(lifecycleScope)

        viewModel.profile
            .flowWithLifecycle(lifecycle)
            .filterNotNull()
            .onEach(::bindProfile)
            .launchIn(lifecycleScope)
    }

    /**
     * Rebinds all three cards on every call; the listeners capture this profile, so older ones are
     * replaced.
     */
    private fun bindProfile(profile: ProfileViewModel.Profile) = with(binding) {
        val houseStyle = HouseStyle.forHouse(profile.house)
        imgBg.load(houseStyle.backgroundRes)
        // For example, RAVENCLAW gives 3 and UNKNOWN gives 0.
        xpBar.house = houseNumber(profile.house)

        // House: its logo once chosen, the add sign while the house is unknown.
        house.title.setText(houseStyle.nameRes)
        house.houseLogo.isVisible = profile.house != House.UNKNOWN
        house.addImage.isVisible = profile.house == House.UNKNOWN
        if (profile.house != House.UNKNOWN) {
            // Both the logo and the animation are set again on each bind, so the logo animation
            // replays whenever the profile is rebound.
            house.houseLogo.setAnimation(houseStyle.logoRes)
            house.houseLogo.playAnimation()
        }
        house.root.setOnClickListener {
            // The current house, UNKNOWN included, is passed so the house chooser starts from it.
            navigateSlide(ProfileFragmentDirections.actionProfileFragmentToChooseHouseFragment(profile.house))
        }

        // Patronus: an empty label means none was chosen yet, so the selection opens instead of
        // the detail.
        val hasPatronus = profile.patronus.label.isNotEmpty()
        // The title is set even when the label is empty, which clears any old text.
        patronus.title.text = profile.patronus.label
        patronus.addImage.isVisible = !hasPatronus
        // The patronus card reuses the house card's views, but it never shows the logo.
        patronus.houseLogo.isVisible = false
        if (hasPatronus) {
            // The background is loaded only when there is a patronus; otherwise the image is left
            // untouched.
            patronus.backgroundImage.load(PatronusItem(requireContext(), profile.patronus).imageRes)
        }
        patronus.root.setOnClickListener {
            if (hasPatronus) {
                navigateToDetail(profile.patronus, patronusChange = false, fromProfile = true)
            } else {
                navigateToPatronusSelection(fromProfile = true)
            }
        }

        // Wand: its name and image, and the edition number of a heroic wand.
        val wand = profile.wand
        // The title is set only when the wand, its type and the type's string id are all non-null;
        // otherwise the old text stays.
        wand?.type?.stringId?.let { txtTitleWand.setText(it) }
        // A missing wand passes a null type to the helper.
        imgWand.setImageDrawable(WandImageHelper.getWandProfileDrawable(requireContext(), wand?.type))
        val editionNumber = wand?.editionNumber
        // For example, a HEROIC wand with edition 12 shows the text; a non-heroic wand with a
        // number still gets the text set, but it stays hidden.
        txtHeroicEdition.isVisible = wand?.type == WandType.HEROIC && editionNumber != null
        if (editionNumber != null) {
            txtHeroicEdition.text = getString(R.string.profile_heroic_wand_edition_number, editionNumber)
        }
        // this.wand is the binding's wand card; the local val wand hides that name inside this
        // block.
        this.wand.houseLogo.isVisible = false
        this.wand.root.setOnClickListener {
            // The wand may be null and is passed on as it is, together with the house.
            navigateSlide(ProfileFragmentDirections.actionProfileFragmentToWandDetailsFragment(wand, profile.house))
        }
    }

    /**
     * The numbering the level shield uses: 0 for no house.
     */
    private fun houseNumber(house: House): Int = when (house) {
        // The when has no else branch, so every House constant must be given a number here for the
        // code to compile.
        House.GRYFFINDOR -> 1
        House.SLYTHERIN -> 2
        House.RAVENCLAW -> 3
        House.HUFFLEPUFF -> 4
        House.UNKNOWN -> 0
    }
}
