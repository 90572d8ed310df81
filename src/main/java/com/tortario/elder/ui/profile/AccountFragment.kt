/*
 * Shows the signed-in user's account screen: name and email fields, a wand image, a house
 * background, and change-password and delete-account actions. Profile data is read from the
 * session manager's user. refreshProfile picks the adult or child layout and switches between
 * read-only and editing states, setting up the toolbar's right button again each time. Edits go
 * into AuthViewModel through text-change listeners. Its nameCheckFlow drives field errors and
 * whether Done is enabled, and its profileUpdateState drives the loader and error display, then
 * re-renders the screen after every state.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.hideKeyboard
import com.tortario.common.extensions.makeVisible
import com.tortario.commonui.ElderTextInput
import com.tortario.commonui.ElderToolbar
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.FragmentAccountBinding
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.ui.auth.AuthViewModel
import com.tortario.elder.ui.ollivanders.OllivandersActivity
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.elder.utils.ForgotPasswordNav
import com.tortario.network.dalton.model.User
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The view binding is created through FragmentAccountBinding::inflate, which is passed to the Hilt
 * base class, so binding is only usable once the view exists.
 */
@AndroidEntryPoint
class AccountFragment :
    HiltAccountFragmentBase<FragmentAccountBinding>(
        FragmentAccountBinding::inflate,
    ) {

    /**
     * Supplies the wand and house values, which are read only in setupUi.
     */
    private val navArgs: AccountFragmentArgs by navArgs()

    /**
     * Scoped to the R.id.profile navigation graph, so fragments in that graph share one instance;
     * the delete dialog calls deleteAccount on it.
     */
    override val profileViewModel: ProfileViewModel by navGraphViewModels(R.id.profile) { defaultViewModelProviderFactory }

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var resetPasswordHelper: ForgotPasswordNav

    /**
     * Scoped to this fragment; it holds the draft first and last names that the edit fields and
     * the bind methods push into it.
     */
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * The Close button's handler runs no code of its own.
     */
    private fun showDeleteAccountDialog() {
        ActionAlertDialog(requireContext())
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.are_you_sure))
            .setDescriptionRes(R.string.delete_acount_dialog)
            .setStyledButton(
                ctaText = getString(R.string.delete_my_account),
            ) {
                // Confirming the dialog deletes the account and then opens OllivandersActivity at
                // the Welcome destination.
                profileViewModel.deleteAccount()
                // The activity is started right after deleteAccount() returns, without waiting for
                // any result from it.
                startActivity(
                    OllivandersActivity.createIntent(
                        context,
                        OllivandersActivity.StartDestination.Welcome,
                    ),
                )
            }.setSecondaryButton(
                ctaText = getString(com.tortario.wand.R.string.close),
            ) {
            }.show()
    }

    /**
     * Leaves the views untouched when the user is not logged in or the session has no user;
     * enableEditing chooses the edit fields over the read-only text.
     */
    private fun refreshProfile(enableEditing: Boolean) {
        if (!sessionManager.isLoggedIn()) {
            return
        }

        // For example, isChild false goes to bindAdultProfile.
        sessionManager.user?.let { user ->
            if (!user.isChild) {
                bindAdultProfile(user, enableEditing)
            } else {
                bindChildProfile(user, enableEditing)
            }
        }
    }

    /**
     * For child accounts, the username comes from the session identity id and the email field
     * shows the parent's email; only the first name can be edited, and the last-name views are
     * always hidden.
     */
    private fun bindChildProfile(user: User, enableEditing: Boolean) {
        binding.run {
            usernameHeading.makeVisible()
            username.makeVisible()
            username.setText(sessionManager.identity?.id)

            dividerName2.makeVisible()
            parentsEmailHeading.makeVisible()
            email.setText(user.userProfileResponses?.ewa?.attributes?.parentEmail)

            emailHeading.hide()
            firstNameHeading.hide()
            lastNameHeading.hide()
            firstNameEdit.hide()
            lastNameEdit.hide()
            lastName.hide()
            if (enableEditing) {
                nameHeading.hide()
                firstName.hide()
                dividerFirstname.hide()

                val fName = user.firstName
                // The view model gets the stored name before the field is filled, so its draft
                // matches what the screen shows from the start.
                authViewModel.setFirstName(fName)
                firstNameEdit.editText.setText(fName)
                firstNameEdit.makeVisible()

                toolbar?.rightCtaType = ElderToolbar.CtaType.DONE
                // Done submits through onDoneClicked and then renders the read-only state again.
                toolbar?.setRightCtaOnClickListener {
                    onDoneClicked()
                    refreshProfile(false)
                }
                // Re-enables Done in case an earlier name check left it disabled.
                toolbar?.setRightCtaEnabled(true)
            } else {
                nameHeading.makeVisible()
                firstName.setText(user.firstName)
                firstName.makeVisible()
                dividerFirstname.makeVisible()
                firstNameEdit.hide()

                toolbar?.rightCtaType = ElderToolbar.CtaType.EDIT
                toolbar?.setRightCtaOnClickListener {
                    refreshProfile(true)
                }
            }
        }
    }

    /**
     * For adult accounts, the email is shown read-only, and both first and last names can be
     * edited.
     */
    private fun bindAdultProfile(user: User, enableEditing: Boolean) {
        binding.run {
            emailHeading.makeVisible()
            // If userEmailResponses is null or empty, firstOrNull gives null and the field is set
            // to an empty string.
            val email = user.userEmailResponses?.firstOrNull()?.emailAddress
            this.email.setText(email ?: "")
            dividerEmail.makeVisible()

            nameHeading.hide()
            parentsEmailHeading.hide()
            usernameHeading.hide()
            username.hide()
            if (enableEditing) {
                firstNameHeading.hide()
                firstName.hide()
                lastNameHeading.hide()
                dividerFirstname.hide()

                val fName = user.firstName
                authViewModel.setFirstName(fName)
                firstNameEdit.makeVisible()
                firstNameEdit.editText.setText(fName)

                lastNameHeading.hide()
                lastName.hide()
                dividerName2.hide()

                val lName = user.lastName
                authViewModel.setLastName(lName)
                lastNameEdit.makeVisible()
                lastNameEdit.editText.setText(lName)

                toolbar?.rightCtaType = ElderToolbar.CtaType.DONE
                // This listener only calls onDoneClicked, which already renders the read-only
                // state itself.
                toolbar?.setRightCtaOnClickListener {
                    onDoneClicked()
                }
                toolbar?.setRightCtaEnabled(true)
            } else {
                firstNameHeading.makeVisible()
                firstName.setText(user.firstName)
                firstName.makeVisible()
                dividerFirstname.makeVisible()

                lastNameHeading.makeVisible()
                lastName.setText(user.lastName)
                lastName.makeVisible()
                dividerName2.makeVisible()

                firstNameEdit.hide()
                lastNameEdit.hide()

                toolbar?.rightCtaType = ElderToolbar.CtaType.EDIT
                toolbar?.setRightCtaOnClickListener {
                    refreshProfile(true)
                }
            }
        }
    }

    /**
     * Valid means neither edit field shows an error message, so the result reflects the errors set
     * by the last nameCheckFlow emission.
     */
    private fun isFormValid(): Boolean {
        return binding.firstNameEdit.getErrorMessage() == null &&
            binding.lastNameEdit.getErrorMessage() == null
    }

    private fun setupUi() {
        binding.run {
            val curToolbar = createToolbar(root)

            // The toolbar is linked to the scroll view. Its left button is set to back and calls
            // handleBackPressed.
            curToolbar.bindNestedScroll(scrollView)

            curToolbar.showRightCta = true
            curToolbar.showLeftCta = true

            curToolbar.leftCtaType = ElderToolbar.CtaType.BACK

            curToolbar.setLeftCtaOnClickListener {
                handleBackPressed()
            }
            // The wand image is set only when the navigation arguments carried a wand. Its
            // drawable type comes from wandManager's current wand.
            if (navArgs.wand != null) {
                imgWand.setImageDrawable(
                    WandImageHelper.getWandProfileDrawable(
                        context = requireContext(),
                        wandType = wandManager.wand?.type,
                    ),
                )
            }
            // The house argument is mapped to a background resource, which Coil loads into imgBg.
            val backgroundRes = HouseStyle.Companion.forHouse(navArgs.house).backgroundRes
            imgBg.load(backgroundRes)
            txtChangePassword.setOnClickListener {
                resetPasswordHelper.openForgotPassword(requireContext())
            }
            deleteAccountButton.setOnClickListener {
                showDeleteAccountDialog()
            }

            firstNameEdit.setOnTextChanged {
                authViewModel.setFirstName(it)
            }
            firstNameEdit.setOnImeAction(ElderTextInput.ImeAction.Done) {
            }
            lastNameEdit.setOnTextChanged {
                authViewModel.setLastName(it)
            }
            lastNameEdit.setOnImeAction(ElderTextInput.ImeAction.Done) {
            }
        }

        // This is collected only while the view lifecycle is at least STARTED, and it is cancelled
        // with the view's lifecycleScope.
        authViewModel.nameCheckFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { nameCheck ->
                // Set whenever an error is shown on one of the name fields
                var hasError = false
                // An error is shown only when the field has text. For example, an invalid but
                // empty first name gives a null error, hasError stays false, and Done stays
                // enabled.
                val firstNameError =
                    if (!nameCheck.isFirstNameValid && binding.firstNameEdit.text.isNotEmpty()) {
                        hasError = true
                        nameCheck.firstNameErrorMessage
                    } else {
                        null
                    }
                binding.firstNameEdit.setErrorMessage(firstNameError)
                // The last name is checked for adults and also when there is no user. For children
                // it is skipped because the last-name field is hidden.
                if (sessionManager.user?.isChild != true) {
                    val lastNameError =
                        if (!nameCheck.isLastNameValid && binding.lastNameEdit.text.isNotEmpty()) {
                            hasError = true
                            nameCheck.lastNameErrorMessage
                        } else {
                            null
                        }
                    binding.lastNameEdit.setErrorMessage(lastNameError)
                }

                // Done is enabled exactly when neither name field is showing an error.
                toolbar?.setRightCtaEnabled(
                    enabled = !hasError,
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        authViewModel.profileUpdateState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is AuthViewModel.ProfileUpdateState.Idle -> Unit // no-op
                    is AuthViewModel.ProfileUpdateState.Loading -> {
                        // While loading, the right button is animated out and the loader is shown;
                        // both are reversed when isLoading is false.
                        toolbar?.animateRightCta(!state.isLoading)
                        binding.loader.loaderContainer.isVisible = state.isLoading
                    }

                    is AuthViewModel.ProfileUpdateState.Error -> {
                        // Retry runs onDoneClicked, which checks the form again and sends the
                        // update again.
                        showError(
                            error = state.error,
                            onRetry = {
                                onDoneClicked()
                            },
                        )
                    }

                    is AuthViewModel.ProfileUpdateState.Success -> Unit
                }
                // This runs for every state, including Idle and Success, so any emission returns
                // the screen to read-only mode.
                refreshProfile(false)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The first render is always read-only; editing starts only when the toolbar's Edit button
        // is tapped.
        refreshProfile(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUi needs the binding and viewLifecycleOwner, which exist only from this point on.
        setupUi()
    }

    /**
     * The update is sent only when the form is valid, and the keyboard is hidden first.
     * refreshProfile(false) runs in either case, so the screen leaves editing mode whether or not
     * an update was sent.
     */
    private fun onDoneClicked() {
        if (isFormValid()) {
            activity?.currentFocus?.hideKeyboard()
            authViewModel.updateProfile()
        }
        refreshProfile(false)
    }

    /**
     * Opens the spell detail screen for the given spell and passes transitionViews to the
     * navigation for the shared transition.
     */
    override fun launchSpellDetail(
        spell: Spell,
        transitionViews: List<View>,
    ) {
        navigateWithTransitions(
            AccountFragmentDirections.actionAccountFragmentToSpellDetailFragment(
                spell = spell,
            ),
            transitionViews = transitionViews,
        )
    }
}
