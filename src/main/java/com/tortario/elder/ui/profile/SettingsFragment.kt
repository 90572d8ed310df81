package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentSettingsBinding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.elder.ui.profile.patronus.PatronusViewModel
import com.tortario.elder.utils.BackgroundMusicPlayer
import com.tortario.elder.utils.navigateSlide
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
internal class SettingsFragment :
    HiltSettingsFragmentBase<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    /**
     * One player instance that onResume starts and onPause and onDestroyView release.
     */
    @Inject
    lateinit var soundHelper: BackgroundMusicPlayer

    /**
     * Supplies login state and house; both are read once in setupViews, so changes after view
     * creation are not shown until the view is rebuilt.
     */
    @Inject
    internal lateinit var sessionManager: SessionManager

    // #region view model
    // Scoped to the profile navigation graph's back stack entry
    override val profileViewModel: ProfileViewModel by navGraphViewModels(R.id.profile) { defaultViewModelProviderFactory }

    private val patronusViewModel: PatronusViewModel by viewModels()
    // #endregion view model

    override fun onDestroyView() {
        // Released here too, not only in onPause, before the base class tears the view down.
        soundHelper.releasePlayer()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        soundHelper.releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the release in onPause, so the theme plays only while this screen is in the
        // foreground.
        soundHelper.playLooped(requireContext(), R.raw.wand_box_theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {

        with(binding) {

            // setup action bar
            createToolbar(root).apply {
                bindNestedScroll(scrollView)
                showRightCta = false
                showLeftCta = true
                leftCtaType = ElderToolbar.CtaType.BACK
                setLeftCtaOnClickListener { handleBackPressed() }
            }

            // The year comes from the device clock at view creation and is passed as a string
            // format argument.
            txtCopyright.text = resources.getString(
                R.string.copyright, Calendar.getInstance().get(Calendar.YEAR).toString()
            )

            loadBackgroundImage(sessionManager.house)
            updateWandImage()

            // Logout button
            if (sessionManager.isLoggedIn()) {
                btnLogout.makeVisible()
                btnLogout.setOnClickListener { onLogoutClick(it) }
            }

            // About
            txtAbout.setOnClickListener {
                openWandDetails(it)
            }

            // Account
            if (!sessionManager.isLoggedIn()) {
                txtAccount.hide()
            } else {
                txtAccount.makeVisible()
                txtAccount.setOnClickListener { openWandSettings(it) }
            }

            // Support
            txtSupport.setOnClickListener { onSupportClick(it) }

            // Legal
            txtLegal.setOnClickListener { openWandCare(it) }

            // App Version
            showVersion()
        }
    }

    private fun showVersion() {
        val versionText = binding.txtBuild
        // Produces text of the form "<version label> 1.7.1 - <code label> 957", with both labels
        // from string resources.
        val displayedVersion =
            "${getString(R.string.version_name)} 1.7.1 - ${
                getString(R.string.version_code)
            } 957"
        versionText.text = displayedVersion
    }

    // region image loading
    private fun loadBackgroundImage(house: House): Disposable {
        val houseStyle = HouseStyle.forHouse(house)
        val target = binding.imgBg
        val loader = target.context.imageLoader
        val request = ImageRequest.Builder(target.context)
            .data(houseStyle.backgroundRes)
            .target(target)
            .build()
        return loader.enqueue(request)
    }

    private fun updateWandImage() {
        with(binding) {
            // With no wand the image becomes invisible, which keeps its layout space, unlike
            // hiding it entirely.
            if (wandManager.wand == null) {
                imgWand.isInvisible = true
            } else {
                // peekContent reads the event without consuming it; the wand image is made visible
                // only when the first value of that pair is false.
                if (!profileViewModel.userResult.value.peekContent().first) {
                    imgWand.isVisible = true
                }
                // An image that is already set is never replaced, so a wand type change would not
                // update it on a repeated call.
                if (imgWand.drawable == null) {
                    imgWand.setImageDrawable(
                        WandImageHelper.getWandProfileDrawable(
                            requireContext(),
                            wandManager.wand?.type
                        )
                    )
                }
            }
        }
    }
    // endregion image loading

    // #region click handlers
    private fun onLogoutClick(view: View) {
        // The logout request goes to the view model before navigation, so it starts before this
        // screen is left.
        profileViewModel.logoutUser()
        val action = SettingsFragmentDirections.toLogout()
        navigateWithOptions(action)
    }

    private fun openWandDetails(view: View) {
        // The wand may be null here; it is passed through to the destination as is.
        val action = SettingsFragmentDirections.toAboutFragment(wandManager.wand, sessionManager.house)
        navigateSlide(action)
    }

    /**
     * Overrides the base hook and passes the shared views to the navigation so the spell detail
     * can use shared-element transitions.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = SettingsFragmentDirections.toSpellDetail(spell)
        navigateWithTransitions(
            action,
            transitionViews
        )
    }

    private fun openWandSettings(view: View) {
        val action = SettingsFragmentDirections.toWandSettings(wandManager.wand, sessionManager.house)
        navigateSlide(action)
    }

    private fun onSupportClick(view: View) {
        // The support URI comes from a string resource; the view model opens it with this
        // fragment's context.
        profileViewModel.openWebLink(getString(R.string.support_uri), requireContext())
    }

    private fun openWandCare(view: View) {
        val action = SettingsFragmentDirections.toWandCare(wandManager.wand, sessionManager.house)
        navigateSlide(action)
    }
    // #endregion click handlers
}
