/*
 * Welcome screen that wires its buttons to navigation: create account goes to the date-of-birth
 * step and have account goes to login. Cancel either backs out or opens the home activity, and
 * spell taps open spell detail with the given transition views. Clicks are bound in onViewCreated
 * after the superclass has set up the binding.
 */
package com.tortario.elder.ui.auth.welcome

import android.os.Bundle
import android.view.View
import com.zalrevik.databinding.FragmentAuthWelcomeBinding
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import javax.inject.Inject

class WelcomeFragment :
    HiltWelcomeFragment<FragmentAuthWelcomeBinding>(WelcomeFragmentBindingInflater) {

    @Inject
    lateinit var sessionManager: SessionManager

    private fun onDobButtonClick(view: View) {
        navigateSlide(WelcomeFragmentDirections.actionWelcomeFragment3ToDobFragment())
    }

    private fun onLoginButtonClick(view: View) {
        navigateSlide(WelcomeFragmentDirections.actionWelcomeFragment3ToLoginFragment())
    }

    // A signed-out user goes back; otherwise the home screen opens.
    private fun onStartClick(view: View) {
        // If sessionManager was never injected, the isInitialized check short-circuits and the
        // home screen opens instead of going back.
        if (::sessionManager.isInitialized && !sessionManager.isLoggedIn()) {
            handleBackPressed()
        }
        else {
            startActivity(HomeActivity.createIntent(requireContext()))
        }
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        // Passes the tapped spell as a navigation argument and hands the given views to the
        // transition-aware navigation call.
        navigateWithTransitions(
            WelcomeFragmentDirections.actionWelcomeFragmentToSpellDetail(spell),
            transitionViews
        )
    }

    private fun initViews() {
        val bind = binding
        bind.toolbar.setLeftCtaOnClickListener { handleBackPressed() }
        bind.createAccountButton.setOnClickListener(::onDobButtonClick)
        bind.haveAccountButton.setOnClickListener(::onLoginButtonClick)
        bind.cancelLabel.setOnClickListener(::onStartClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}
