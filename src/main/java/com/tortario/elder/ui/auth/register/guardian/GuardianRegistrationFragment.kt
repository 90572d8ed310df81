/*
 * Runs the guardian sign-up screen for an underage user. Edits in the email, name, username and
 * password fields are pushed into GuardianRegistrationViewModel, and its credentialsCheck flow
 * drives the continue button, the field errors and the password-requirement checkmarks. Pressing
 * continue clears the shared auth state and asks the view model to create the child account with
 * the maturity date taken from the navigation arguments. The uiState flow then shows the loader,
 * shows an error dialog, or moves to the consent status screen, while back navigation marks the
 * shared auth view model as not authenticated.
 */
package com.tortario.elder.ui.auth.register.guardian

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zalrevik.databinding.FragmentHelloGuardianBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.ElderTextInput
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.utils.ElderDialogs
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.dalton.model.getErrorFor
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime
import timber.log.Timber

class GuardianRegistrationFragment :
    GuardianRegistrationFragmentBase<FragmentHelloGuardianBinding>(FragmentHelloGuardianBinding::inflate) {

    /**
     * Scoped to the activity, so the reset and setAuthenticated calls change state that outlives
     * this fragment and that other fragments of the same activity can read.
     */
    private val authViewModel: AuthViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so typed input and creation state are dropped when the fragment is
     * destroyed.
     */
    private val guardianViewModel: GuardianRegistrationViewModel by viewModels()

    private val args: GuardianRegistrationFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated before any listener is wired, so the continue click always finds
     * it set; reading it earlier would throw.
     */
    private lateinit var maturityDate: DateTime

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maturityDate = args.maturityDate
        setup()

        trackEvent("Underage - Parent\u2019s Email")
    }

    private fun observeIdentityFlow() {
        // Collected on the view lifecycle only while it is at least STARTED and cancelled with the
        // view's scope, so the binding is not touched after the view is gone.
        guardianViewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is GuardianRegistrationViewModel.CreateAccountState.Idle -> Unit
                    is GuardianRegistrationViewModel.CreateAccountState.Loading -> {
                        // Loading carries its own flag, so Loading(false) hides the loader rather
                        // than showing it.
                        binding.loader.loaderContainer.visibility =
                            if (it.isLoading) View.VISIBLE else View.GONE
                    }
                    is GuardianRegistrationViewModel.CreateAccountState.Error -> {
                        // getErrorFor turns the API error into display text using the current
                        // context.
                        ElderDialogs.showSignupErrorDialog(
                            fragment = this,
                            errorMessage = getErrorFor(it.apiError, requireContext()),
                            dismissTop = true
                        )
                    }

                    is GuardianRegistrationViewModel.CreateAccountState.Success -> {
                        Timber.d("Identity created!")
                        navigateSlide(
                            GuardianRegistrationFragmentDirections.actionGuardianRegistrationFragmentToGuardianConsentStatusFragment(),
                        )
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onCancelClick(view: View) {
        navigateSlide(GuardianRegistrationFragmentDirections.actionHelloGuardianFragmentToLoginFragment())
    }

    private fun onContinueClick(view: View) {
        // Clears the shared auth state before a new creation request starts.
        authViewModel.resetAuthState()
        guardianViewModel.createChildUser(maturityDate)
    }

    /**
     * Despite its name, this only sets the shared authenticated flag to false.
     */
    private fun hideLoader() {
        authViewModel.setAuthenticated(false)
    }

    private fun setup() {
        observeIdentityFlow()
        binding.parentEmail.setOnTextChangedListener {
            guardianViewModel.setEmailInput(it)
        }
        binding.name.setOnTextChangedListener {
            guardianViewModel.setNameInput(it)
        }
        binding.username.setOnTextChangedListener {
            guardianViewModel.setUsernameInput(it)
        }
        binding.password.setOnTextChangedListener {
            guardianViewModel.setPasswordInput(it)
        }
        guardianViewModel.credentialsCheck
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                val isEnabled =
                    binding.parentEmail.text.isNotEmpty() && state.isEmailValid && state.isPasswordValid && state.isNameValid && state.isUsernameValid
                binding.continueButton.isEnabled = isEnabled
                binding.parentEmail.setErrorEnabled(!state.isEmailValid)
                // Password error styling waits until something is typed, so an empty field starts
                // out plain, while the email error state follows validity alone.
                binding.password.setErrorEnabled(!state.isPasswordValid && binding.password.text.isNotEmpty())
                val emailErrorMessage =
                    if (!state.isEmailValid && binding.parentEmail.text.isNotEmpty()) {
                        getString(R.string.password_error_invalid_email_message)
                    } else {
                        null
                    }
                binding.parentEmail.setErrorMessage(emailErrorMessage)
                // The password message is passed only while the field has text.
                if (binding.password.text.isNotEmpty()) binding.password.setErrorMessage(
                    state.errorMessage
                )

                val usernameErrorMessage =
                    if (state.isUsernameValid.not() && binding.username.text.isNotEmpty()) state.usernameErrorMessage else null
                binding.username.setErrorMessage(usernameErrorMessage)

                val nameErrorMessage =
                    if (state.isNameValid.not() && binding.name.text.isNotEmpty()) state.nameErrorMessage else null
                binding.name.setErrorMessage(nameErrorMessage)
                // One drawable is fetched per emission and shared by all four requirement rows; a
                // met requirement puts it at the end of its row, and null clears it.
                val checkIcon =
                    ContextCompat.getDrawable(requireContext(), com.tortario.wand.R.drawable.ic_check)
                binding.passwordRequirements.passwordRequirementMinCharacters.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (state.isMinCharacterValid) checkIcon else null, null
                )
                binding.passwordRequirements.passwordRequirementNumber.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (state.hasOneNumber) checkIcon else null, null
                )
                binding.passwordRequirements.passwordRequirementLowerUpperCase.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (state.hasOneUpperAndOneLowerLetter) checkIcon else null, null
                )
                binding.passwordRequirements.passwordRequirementSpecialCharacter.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, if (state.hasSpecialCharacter) checkIcon else null, null
                )
                // IME actions are set again on every emission; Next on the email moves focus to
                // the password field.
                binding.parentEmail.setImeAction(
                    ElderTextInput.ImeAction.Next
                ) {
                    binding.password.editText.requestFocus()
                }
                binding.password.setImeAction(
                    ElderTextInput.ImeAction.Done
                )
            }.launchIn(lifecycleScope)

        // System back and toolbar back both clear the authenticated flag, while close finishes the
        // whole activity.
        handleBackPressed { hideLoader() }
        binding.toolbar.setOnBackClickListener { hideLoader() }
        binding.toolbar.setOnCloseClickListener { requireActivity().finish() }
        // The login label leaves this flow for the login screen.
        binding.loginLabel.setOnClickListener { onCancelClick(it) }
        binding.continueButton.setOnClickListener { onContinueClick(it) }
    }
}
