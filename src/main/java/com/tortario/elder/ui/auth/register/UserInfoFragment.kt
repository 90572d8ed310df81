/*
 * Runs the name-entry step of signup against an AuthViewModel shared across the activity. Typing
 * in the name fields pushes text into the view model. Its nameCheckFlow drives whether the create
 * button is enabled and which error messages show. A click calls createUser with the email and
 * password held in that shared model. The fragment then watches createUserState to show the
 * loader, an error dialog, or to finish the activity with RESULT_OK on success. Both flows are
 * collected only while the view is at least STARTED, and they end with the view's lifecycle.
 */
package com.tortario.elder.ui.auth.register

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.tortario.common.postFragmentToastText
import com.tortario.commonui.ElderTextInput
import com.zalrevik.databinding.FragmentUserInfoBinding
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.utils.navigateSlide
import com.tortario.elder.utils.showSignupErrorDialog
import com.tortario.network.dalton.model.getErrorFor
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserInfoFragment : UserInfoFragmentBase<FragmentUserInfoBinding>(FragmentUserInfoBinding::inflate) {

    /**
     * The view model is scoped to the activity, so email and password set on earlier signup
     * screens are still present here.
     */
    private val viewModel by activityViewModels<AuthViewModel>()

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = UserInfoFragmentDirections.actionToSpellDetail(spell)
        navigateWithTransitions(action, transitionViews)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup runs on every view creation, so listeners and collectors are rebound to each new
        // binding rather than kept from a destroyed view.
        setup()
        trackEvent("Registration Name")
    }

    private fun setup() {
        with(binding) {
            observeIdentityFlow()

            handleBackPressed {
                dismissLoading()
            }

            toolbar.setBackAction {
                dismissLoading()
            }

            firstName.setTextChangedListener { viewModel.setFirstName(it) }
            lastName.setTextChangedListener { viewModel.setLastName(it) }
            lastName.setImeAction(ElderTextInput.ImeAction.Done)

            createAccountButton.setOnClickListener {
                // This requires that email and password already hold non-null Strings. Otherwise
                // the `as String` casts throw when the button is clicked.
                viewModel.createUser(
                    email = viewModel.email.value as String,
                    password = viewModel.password.value as String,
                    firstName = firstName.text,
                    lastName = lastName.text
                )
            }

            // Validate both names and display error messages
            viewModel.nameCheckFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    // Both names must be valid. For example, a valid first name with an invalid
                    // last name leaves the button disabled.
                    createAccountButton.isEnabled = it.isFirstNameValid && it.isLastNameValid

                    // Update the error messages when the fields change
                    firstName.errorMessage = if (!it.isFirstNameValid && firstName.text.isNotEmpty()) {
                        it.firstNameErrorMessage
                    } else null

                    lastName.errorMessage = if (!it.isLastNameValid && lastName.text.isNotEmpty()) {
                        it.lastNameErrorMessage
                    } else null
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            loginLabel.setOnClickListener {
                navigateSlide(UserInfoFragmentDirections.actionToLoginFragment())
            }

            toolbar.setOnCloseClickListener {
                // Closing finishes the activity with no result set here, so the caller gets the
                // default cancelled result.
                requireActivity().finish()
            }
        }
    }

    private fun observeIdentityFlow() {
        // Collection stops below STARTED and restarts when the view returns to STARTED.
        viewModel.createUserState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Idle states fall through with no UI change, so the loader and dialogs react only
                // to real progress.
                if (it !is AuthViewModel.CreateUserState.Idle) {
                    when (it) {
                        is AuthViewModel.CreateUserState.Idle -> {}
                        is AuthViewModel.CreateUserState.Loading -> {
                            // Loading carries its own flag, so a Loading(false) emission hides the
                            // loader as well as showing it.
                            binding.loader.loaderContainer.isVisible = it.isLoading
                        }

                        is AuthViewModel.CreateUserState.Error -> {
                            // The loader is hidden before the dialog, so the error is not shown
                            // over a spinner.
                            binding.loader.loaderContainer.isVisible = false
                            getErrorFor(it.apiError, requireContext()).let { error ->
                                showSignupErrorDialog(errorDescription = error, isChild = false)
                            }
                        }

                        is AuthViewModel.CreateUserState.Success -> {
                            postFragmentToastText("Identity created!")
                            // The result is set before finish so the caller receives RESULT_OK
                            // along with the activity's own intent.
                            activity?.setResult(Activity.RESULT_OK, requireActivity().intent)
                            activity?.finish()
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun dismissLoading() {
        // Both the system back press and the toolbar back action go through here, resetting the
        // authenticated flag.
        viewModel.setAuthenticated(false)
    }
}
