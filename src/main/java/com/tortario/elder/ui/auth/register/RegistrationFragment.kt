/*
 * Collects an email and password for account creation and redraws its validation state from the
 * activity-scoped AuthViewModel. Each edit is pushed into the view model. Each value of
 * credentialsCheckFlow then sets the button's enabled state, the error messages and the password
 * requirement icons while the view is at least STARTED. The create button clears the form state
 * and fades to the user-info screen. The other controls slide to login, open a spell detail or
 * reset the authenticated flag.
 */
package com.tortario.elder.ui.auth.register

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.wb.goog.magiccasterwand.R
import com.tortario.commonui.ElderTextInput
import com.zalrevik.databinding.FragmentRegistrationBinding
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.utils.navigateFade
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTime

class RegistrationFragment :
    RegistrationFragmentBase<FragmentRegistrationBinding>(FragmentRegistrationBinding::inflate) {

    /**
     * Scoped to the activity, so values set here are still there on the other auth screens that
     * use it.
     */
    val viewModel: AuthViewModel by activityViewModels()
    private val args: RegistrationFragmentArgs by navArgs()

    /**
     * Read before onViewCreated assigns it, this throws UninitializedPropertyAccessException.
     */
    lateinit var selectedDate: DateTime

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedDate = args.maturityDate
        setupViews()
        trackEvent("Registration Account Details")
    }

    private fun setupViews() {
        // Only the raw text is forwarded here; the fragment renders the check results that come
        // back on credentialsCheckFlow.
        binding.email.onTextChanged {
            viewModel.setEmail(it)
        }

        binding.password.onTextChanged {
            viewModel.setPassword(it)
        }

        // Updates button state, error messages and password requirement checks on every state change
        viewModel.credentialsCheckFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { credentialsCheck ->
                binding.createAccountButton.isEnabled =
                    credentialsCheck.isEmailValid && credentialsCheck.isPasswordValid && binding.email.text.isNotEmpty()
                // The email error flag follows validity alone, so an empty invalid email is
                // flagged without a message, since the message below also needs text.
                binding.email.errorEnabled = !credentialsCheck.isEmailValid
                // Gated on non-empty text so an untouched password field is not flagged.
                binding.password.errorEnabled =
                    !credentialsCheck.isPasswordValid && binding.password.text.isNotEmpty()

                binding.email.setErrorMessage(
                    if (!credentialsCheck.isEmailValid && binding.email.text.isNotEmpty()) getString(
                        R.string.password_error_invalid_email_message
                    )
                    else null
                )
                // The password message is only replaced while the field has text; an empty field
                // keeps whatever message it last showed.
                if (binding.password.text.isNotEmpty())
                    binding.password.setErrorMessage(credentialsCheck.errorMessage)

                // Fetched once per emission and passed to each met requirement; unmet ones get
                // null, which removes their end icon.
                val icon = ContextCompat.getDrawable(requireContext(), com.tortario.wand.R.drawable.ic_check)

                binding.passwordRequirements.passwordRequirementMinCharacters.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (credentialsCheck.isMinCharacterValid) icon else null,
                    null
                )
                binding.passwordRequirements.passwordRequirementNumber.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (credentialsCheck.hasOneNumber) icon else null,
                    null
                )
                binding.passwordRequirements.passwordRequirementLowerUpperCase.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (credentialsCheck.hasOneUpperAndOneLowerLetter) icon else null,
                    null
                )
                binding.passwordRequirements.passwordRequirementSpecialCharacter.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    if (credentialsCheck.hasSpecialCharacter) icon else null,
                    null
                )

                // Reattached on every emission; Next moves focus from email to the password field.
                binding.email.setImeAction(ElderTextInput.ImeAction.Next) {
                    binding.password.editText.requestFocus()
                }

                binding.password.setImeAction(ElderTextInput.ImeAction.Done)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.createAccountButton.setOnClickListener {
            // The view model is shared with the activity, so names typed earlier would otherwise
            // still be there on the next auth screen.
            viewModel.clearFormState()
            navigateFade(RegistrationFragmentDirections.actionToUserInfoFragment())
        }

        binding.signInButton.setOnClickListener {
            navigateSlide(RegistrationFragmentDirections.actionToLoginFragment())
        }

        // The toolbar back button and system back (handleBackPressed) both reset the authenticated
        // flag through hideLoading.
        binding.toolbar.setOnBackClickListener {
            hideLoading()
        }

        handleBackPressed {
            hideLoading()
        }
        binding.toolbar.setOnCloseClickListener {
            // Close ends the whole activity instead of popping one screen.
            requireActivity().finish()
        }
    }

    /**
     * The transition views are passed on so the spell detail can animate from them.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            RegistrationFragmentDirections.actionToSpellDetailFragment(
                spell
            ), transitionViews
        )
    }

    /**
     * Hiding the loading state here means setting authenticated to false on the shared view model.
     */
    private fun hideLoading() {
        viewModel.setAuthenticated(false)
    }
}
