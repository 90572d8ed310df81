/*
 * Runs the login screen. Text changes in the two inputs go to the shared AuthViewModel. Its
 * canUserLoginFlow drives the login button and the input error, and its loginEventFlow drives the
 * loader, the error toasts and dialogs, and what happens after a successful login. The view model
 * is scoped to the activity, so its state is shared with other fragments of the same activity. A
 * success either finishes the activity or, for a child without granted consent, moves on to the
 * guardian consent screen, and background music plays while the fragment is resumed.
 */
package com.tortario.elder.ui.auth.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.zalrevik.databinding.FragmentLoginBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.ElderTextInput
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.ui.auth.LoginState
import com.tortario.elder.utils.AppResources
import com.tortario.elder.utils.BackgroundMusicPlayer
import com.tortario.elder.utils.ElderDialogs
import com.tortario.elder.utils.ForgotPasswordNav
import com.tortario.elder.utils.ToastHelper
import com.tortario.elder.utils.navigateSlide
import com.tortario.elder.utils.navigateWithExtras
import com.tortario.network.dalton.model.getErrorMessage
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class LoginFragment :
  LoginFragmentBase<FragmentLoginBinding>(FragmentLoginBinding::inflate) {
  /**
   * Obtained with activityViewModels, so the instance lives as long as the host activity and
   * survives this fragment's view being recreated.
   */
  private val viewModel: AuthViewModel by activityViewModels()

  @Inject
  lateinit var androidHelper: AppResources

  @Inject
  lateinit var toastHelper: ToastHelper

  @Inject
  lateinit var forgotPasswordNav: ForgotPasswordNav

  @Inject
  lateinit var soundHelper: BackgroundMusicPlayer

  override fun launchSpellDetail(
    spell: Spell,
    transitionViews: List<View>,
  ) {
    // Shared element transition pairs each view with its transition name
    val extras = FragmentNavigatorExtras(*transitionViews.map { it to it.transitionName }.toTypedArray())
    // Navigates along the spell-detail action with the spell as its argument, so the detail screen
    // receives it under the key set in LoginFragmentDirections.
    navigateWithExtras(
      LoginFragmentDirections.actionToSpellDetail(spell),
      extras,
    )
  }

  /**
   * Only AUTHENTICATED sets RESULT_OK, passing back the activity's own launching intent.
   * PASSWORD_EXPIRED finishes without setting a result, so the caller sees whatever result was set
   * earlier, which is RESULT_CANCELED by default. Any other result is shown as a dialog built from
   * that result's apiError.
   */
  private fun handleLoginSuccess(loginState: LoginState.Success) {
    Timber.d("User successfully logged in with result: $loginState")
    when (loginState.loginResult) {
      SessionManager.LoginResult.AUTHENTICATED -> {
        activity?.setResult(Activity.RESULT_OK, requireActivity().intent)
        toastHelper.showToast(androidHelper.getString(R.string.login_successful))
        activity?.finish()
      }
      SessionManager.LoginResult.PASSWORD_EXPIRED -> {
        toastHelper.showToast(androidHelper.getString(R.string.password_expired))
        activity?.finish()
      }
      else -> {
        val error = loginState.loginResult.apiError
        ElderDialogs.showErrorDialog(this, error.getErrorMessage(requireContext()))
      }
    }
  }

  private fun observeLoginFlow() {
    // Collection runs only while the fragment's view is at least STARTED, and it restarts each time
    // the view returns to that state.
    viewModel.loginEventFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).onEach { state ->

      if (state is LoginState.Loading) {
        // Only the Loading state changes the loader, so it keeps its last visibility while Error
        // and Success states are handled.
        binding.loader.loaderContainer.isVisible = state.isLoading
      } else if (state is LoginState.Error) {
        when (state.loginResult) {
          SessionManager.LoginResult.INVALID_CREDENTIALS -> {
            toastHelper.showToast(androidHelper.getString(R.string.error_invalid_credentials))
          }
          SessionManager.LoginResult.ACCOUNT_LOCKED -> {
            toastHelper.showToast(androidHelper.getString(R.string.account_has_been_locked))
          }
          SessionManager.LoginResult.INVALID_REQUEST_BODY -> {
            // error() throws IllegalStateException from inside the collector instead of showing a
            // message to the user.
            error("Mal formed login request!")
          }
          // NONE and EXTERNAL_ERROR use the same apiError dialog path as unexpected results in
          // handleLoginSuccess.
          SessionManager.LoginResult.NONE, SessionManager.LoginResult.EXTERNAL_ERROR -> {
            val error = state.loginResult.apiError
            ElderDialogs.showErrorDialog(this, error.getErrorMessage(requireContext()))
          }
          else -> {
            // Falls back to a generic string from the wand module's resources when the throwable
            // carries no message.
            val msg = state.error.message ?: getString(com.tortario.wand.R.string.error_unknown)
            ElderDialogs.showErrorDialog(this, msg)
          }
        }
      } else if (state is LoginState.Success) {
        // A logged-in child needs granted guardian consent before continuing
        if (viewModel.isChildLoggedIn()) {
          // Compared with == true, so a null consent value is treated like a refusal and also
          // leads to the consent status screen.
          if (viewModel.getConsentGranted() == true) handleLoginSuccess(state)
          else
            navigateSlide(LoginFragmentDirections.actionToGuardianConsentStatus())
        } else {
          handleLoginSuccess(state)
        }
      }
    }.launchIn(viewLifecycleOwner.lifecycleScope)
  }

  private fun setupInputs() {
    viewModel.canUserLoginFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).onEach { data ->
      val (validEmail, validPassword, hasNetwork) = data
      // Needs only one of the two checks plus network. For example, the emission (false, true,
      // true) enables the button, while (true, true, false) disables it.
      binding.btnLogin.isEnabled = (validEmail || validPassword) && hasNetwork

      // The error state turns on only when both checks fail, and the message is set only when the
      // field also has text; otherwise null is passed.
      binding.emailUsername.setErrorEnabled(!validEmail && !validPassword)
      binding.emailUsername.setErrorMessage(
        if (!validEmail && !validPassword && binding.emailUsername.text.isNotEmpty()) getString(R.string.error_invalid_email_username_message) else null,
      )
      // The listener is set again on every emission. It reads both fields' current text at click
      // time, not the values in this emission.
      binding.btnLogin.setOnClickListener {
        viewModel.login(binding.emailUsername.text, binding.password.text)
      }
    }.launchIn(lifecycleScope)

    // Each text change is forwarded to the view model through these method references.
    binding.emailUsername.setOnTextChangedListener(viewModel::setEmail)
    binding.emailUsername.setOnImeActionListener(ElderTextInput.ImeAction.Next) {
      binding.password.editText.requestFocus()
    }
    binding.password.setOnTextChangedListener(viewModel::setPassword)
    // Done on the password field submits only while the button is enabled, and it goes through the
    // same click listener, so the same guard applies.
    binding.password.setOnImeActionListener(ElderTextInput.ImeAction.Done) {
      if (binding.btnLogin.isEnabled) {
        binding.btnLogin.performClick()
      }
    }

    binding.forgetPasswordLabel.setOnClickListener {
      viewModel.resetPassword(requireContext())
    }
    binding.toolbar.setOnCloseClickListener {
      requireActivity().finish()
    }
  }

  override fun onDestroyView() {
    // releasePlayer also runs in onPause, so it can be called twice in a row when the view is torn
    // down.
    soundHelper.releasePlayer()
    super.onDestroyView()
  }

  override fun onPause() {
    super.onPause()
    soundHelper.releasePlayer()
  }

  override fun onResume() {
    super.onResume()
    // Paired with onPause: the music restarts each time the fragment resumes and is released each
    // time it pauses.
    soundHelper.playLooped(requireContext(), R.raw.wand_box_theme)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Both calls read binding, so they must run after super.onViewCreated. The input listeners are
    // installed before loginEventFlow collection starts.
    setupInputs()
    observeLoginFlow()
    binding.toolbar.setOnBackClickListener {
      handleBackPressed()
    }
    trackEvent("Login")
  }
}
