/*
 * Shows the guardian-consent status screen and reacts to two state flows from an activity-scoped
 * view model: the consent status and the result of resending the consent email. onViewCreated
 * starts both collectors, which run only while the view lifecycle is at least STARTED, and
 * onResume asks the view model for a fresh status each time the screen resumes. Each Success
 * status repaints the shared binding through one of three show*State methods, which set the texts,
 * visibility, icon and click listeners, or logs the user out for NOT_AUTHORIZED and
 * ACCOUNT_DELETED. The back-press handler is replaced on every Success, so its warning dialog
 * follows the latest status.
 */
package com.tortario.elder.ui.auth.register.guardian

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.common.postFragmentToastText
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.zalrevik.databinding.FragmentGuardianEmailSentBinding
import com.tortario.elder.utils.AppResources
import com.tortario.elder.utils.navigateSlide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

@AndroidEntryPoint
class GuardianConsentStatusFragment() :
    GuardianConsentStatusFragmentBase<FragmentGuardianEmailSentBinding>(BindingInflater) {

    @Inject
    lateinit var androidHelper: AppResources

    /**
     * activityViewModels scopes this instance to the hosting activity, so it outlives a recreated
     * fragment view and is shared with anything else in that activity asking for the same type.
     */
    private val viewModel : GuardianConsentStatusViewModel by activityViewModels()

    fun refreshStatus() {
        viewModel.checkConsentStatus()
    }

    /**
     * The hosting activity is finished before the navigation call, and the safe call skips the
     * finish when the fragment is already detached.
     */
    fun redirectToHome() {
        Timber.d("Finishing current activity and redirecting to Home...")
        this.activity?.finish()

        navigateSlide(
            directions = GuardianConsentStatusFragmentDirections.toHomeActivity()
        )
    }

    /**
     * The session is refreshed before leaving; this path is taken for NOT_AUTHORIZED and
     * ACCOUNT_DELETED statuses and by the denied-state button.
     */
    fun logOut() {
        viewModel.refreshConsentSession()
        redirectToHome()
    }

    fun observeConsentStatus() {
        // Collection pauses below STARTED and resumes on return, and launchIn on the view
        // lifecycle scope cancels it when the view is destroyed, so this must run only while a
        // view exists.
        viewModel.getConsentStatus().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { result ->
                Timber.d("result is $result")
                when (result) {
                    ConsentState.Initial -> {}

                    is ConsentState.Error -> {
                        Timber.e("Error observing ConsentStatus: %s", result.error.message)
                        // The retry action re-queries the status, and the result comes back
                        // through this same collector.
                        showError(result.error, onRetry = {
                            refreshStatus()
                        })
                    }

                    is ConsentState.Loading -> {
                        // Both collectors write this loader, so whichever flow emitted Loading
                        // last decides whether the overlay shows.
                        binding.loader.loaderContainer.isVisible = result.isLoading
                    }

                    is ConsentState.Success -> {
                        Timber.d("Current consent status: ${result.consentStatus}")
                        // The old handler is cleared before a new one is registered so the dialog
                        // reflects this status; after PENDING then DENIED, back press shows the
                        // denied title.
                        clearBackPressedCallback()
                        handleBackPressed {
                            showConsentDialog(result.consentStatus)
                        }

                        when (result.consentStatus) {
                            ConsentStatus.PENDING -> showPendingState()
                            ConsentStatus.DENIED -> showDeniedState()
                            ConsentStatus.GRANTED -> showGrantedState()
                            // Any status not listed, and none at all, leaves the screen unchanged.
                            ConsentStatus.NOT_AUTHORIZED, ConsentStatus.ACCOUNT_DELETED -> {
                                Timber.d("User not authorized or account deleted.. logging them out....")
                                logOut()
                            }
                            else -> {}
                        }
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun observeResendConsentEmailStatus() {
        viewModel.getResendStatus().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { result ->
                when (result) {
                    ConsentState.Initial -> {}

                    is ConsentState.Error -> {
                        Timber.e("Error when resending Consent email... %s", result.error.message)
                        // Here retry resends the email instead of re-checking the status.
                        showError(result.error, onRetry = {
                            viewModel.resendConsentCodeEmail()
                        })
                    }

                    is ConsentState.Loading -> {
                        binding.loader.loaderContainer.isVisible = result.isLoading
                    }

                    is ConsentState.Success -> {
                        // A successful resend only shows a toast; the screen's status layout is
                        // not touched.
                        postFragmentToastText(getString(R.string.consent_email_has_been_sent), Toast.LENGTH_LONG)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun hideRightCta() {
        binding.toolbar.showRightCta = false
    }

    fun showConsentDialog(consentStatus: ConsentStatus) {
        // Only PENDING and DENIED produce a dialog; for any other status this method shows
        // nothing.
        if (consentStatus == ConsentStatus.PENDING || consentStatus == ConsentStatus.DENIED) {
            val title =
                if (consentStatus == ConsentStatus.PENDING) getString(R.string.consent_pending) else getString(
                    R.string.consent_denied
                )
            ActionAlertDialog(requireContext())
                .setTitle(title)
                .setDescription(getString(R.string.consent_denied_dialog_description))
                .setStyledButton(getString(R.string.ok)) {
                    Timber.d("Consent pending warning dialog dismissed")
                }.setSecondaryButton(getString(R.string.close_app)) {
                    // finishAffinity closes this activity and every activity below it in the same
                    // task that shares its affinity.
                    this.activity?.finishAffinity()
                }
                .show()
        }
    }

    fun showDeniedState() {
        binding.apply {
            title.text = getString(R.string.guardian_denied_status_title)
            statusDescription.text = getString(R.string.guardian_denied_status_message)
            pendingSubtext.isVisible = false
            ctaButton.isVisible = true
            ctaButton.text = getString(R.string.go_to_spellbook_label)
            // In the denied state the main button logs the user out instead of checking the
            // status.
            ctaButton.setOnClickListener { onLogOutClick() }

            resendLabel.isVisible = true
            resendLabel.setOnClickListener {
                onTapResendClick()
            }

            noEmailYetLabel.isVisible = true
            noEmailYetLabel.text = getString(R.string.guardian_want_to_try_again)
            resendLabel.text = getString(R.string.guardian_tap_to_resend)
            // This listener replaces the one set a few lines above, so taps on the label call
            // onWantToTryAgainClick; both paths resend the email.
            resendLabel.setOnClickListener {
                onWantToTryAgainClick()
            }

            icon.isVisible = true
            val deniedIcon = androidHelper.getDrawable(R.drawable.ic_consent_denied)
            icon.setImageDrawable(deniedIcon)
        }

        // The event is sent on every call, so each Success carrying DENIED, including those after
        // onResume refreshes, sends it again.
        trackEvent("Underage - Consent DENIED")
    }

    fun showGrantedState() {
        binding.apply {
            title.text = getString(R.string.guardian_granted_status_title)
            statusDescription.text = getString(R.string.guardian_granted_status_message)
            pendingSubtext.isVisible = false
            ctaButton.isVisible = true
            ctaButton.text = getString(R.string.go_to_home)
            ctaButton.setOnClickListener { onGoHomeClick() }

            // With consent granted there is nothing to resend, so both email-related labels are
            // hidden.
            resendLabel.isVisible = false
            noEmailYetLabel.isVisible = false

            icon.isVisible = true
            val drawable = androidHelper.getDrawable(R.drawable.ic_consent_granted)
            icon.setImageDrawable(drawable)
        }

        trackEvent("Underage - Consent Granted")
    }

    /**
     * Pending keeps the resend label and subtext visible and hides the icon, the only state
     * without one.
     */
    fun showPendingState() {
        binding.apply {
            title.text = getString(R.string.guardian_email_sent)
            statusDescription.text = getString(R.string.guardian_pending_status_description)
            pendingSubtext.isVisible = true
            ctaButton.isVisible = true
            ctaButton.text = getString(R.string.check_status_label)
            ctaButton.setOnClickListener {
                onCheckStatusClick()
            }

            resendLabel.isVisible = true
            resendLabel.setOnClickListener {
                onResendEmailClick()
            }

            noEmailYetLabel.isVisible = true
            noEmailYetLabel.text = getString(R.string.guardian_email_no_email_yet)
            resendLabel.text = getString(R.string.guardian_email_resend)
            icon.isVisible = false
        }

        trackEvent("Underage - Email Sent")
    }

    private fun onLogOutClick() {
        logOut()
    }

    private fun onTapResendClick() {
        viewModel.resendConsentCodeEmail()
    }

    private fun onGoHomeClick() {
        redirectToHome()
    }

    private fun onWantToTryAgainClick() {
        viewModel.resendConsentCodeEmail()
    }

    /**
     * This triggers a fresh status fetch whose outcome arrives through observeConsentStatus.
     */
    private fun onCheckStatusClick() {
        viewModel.checkConsentStatus()
    }

    private fun onResendEmailClick() {
        viewModel.resendConsentCodeEmail()
    }

    override fun onResume() {
        super.onResume()
        // Re-queries the status whenever the screen returns to the foreground, so a decision made
        // while the user was elsewhere is picked up.
        refreshStatus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so the binding exists before the collectors and the toolbar touch it.
        super.onViewCreated(view, savedInstanceState)
        // Until a status arrives, back press warns as if consent were still pending
        handleBackPressed {
            showConsentDialog(ConsentStatus.PENDING)
        }
        // Both collectors start here because they are tied to the view lifecycle, which begins
        // with this callback.
        observeConsentStatus()
        observeResendConsentEmailStatus()
        hideRightCta()
    }
}
