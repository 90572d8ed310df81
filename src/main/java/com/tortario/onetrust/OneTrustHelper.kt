/*
 * Wraps the OneTrust headless SDK: it starts the SDK, passes consent broadcasts on to a
 * BooleanCallback, and opens the preference center when banner checks pass. Collect initialize
 * before calling anything else, because it creates the SDK instance the other methods read. On
 * success it registers a receiver that turns each broadcast into a boolean for sdkHelper. Both
 * show methods check banner state on that instance. The close-action variant also checks the
 * region and attaches one event listener per instance, and that listener calls whatever close
 * action is stored at event time.
 */
package com.tortario.onetrust

import javax.inject.Inject
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import com.tortario.common.utils.BooleanCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import java.util.Locale

class OneTrustHelper @Inject constructor(
    private val application: Application,
    private val sdkHelper: BooleanCallback
) {
    /**
     * Set only inside initialize's flow block, which runs when the flow is collected; any other
     * method that reads it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK

    /**
     * Replaced on each showPreferenceCenterWithCloseAction call that passes the region check; it
     * may be null, and then an event runs nothing.
     */
    private var closeModalAction: (() -> Unit)? = null

    /**
     * Holds the instance that already has the listener; initialize builds a new instance on every
     * collection, so after that the identity check fails and the new instance gets its own
     * listener.
     */
    private var eventListenerSdk: OTPublishersHeadlessSDK? = null

    /**
     * Emits false if startup fails and true if it succeeds, then stays open until the collector
     * cancels; it emits nothing if neither callback fires.
     */
    fun initialize() : Flow<Boolean> = callbackFlow{
        otPublishersHeadlessSDK = OTPublishersHeadlessSDK(application)
        otPublishersHeadlessSDK.startSDK(
            OT_CDN_URL,
            getDomainId(),
            DEFAULT_LANGUAGE_CODE,
            null,
            object : OTCallback{
                override fun onFailure(otResponse: OTResponse) {
                    trySend(false)
                }

                override fun onSuccess(otResponse: OTResponse) {
                    // Registering only here means consent broadcasts are relayed only after a
                    // successful start.
                    registerConsentReceiver()
                    trySend(true)
                }
            }
        )
        awaitClose()
    }

    private fun createConsentReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // True only when the extra equals 1; a null intent, a missing extra (defaulting to
                // -1) or any other value gives false.
                val oneTrustConsent = intent?.getIntExtra(OT_CONSENT_EVENT,-1) == 1
                setConsentGiven(oneTrustConsent)
            }
        }
    }

    private fun registerConsentReceiver() {
        val consentReceiver = createConsentReceiver()
        ContextCompat.registerReceiver(
            application,
            consentReceiver,
            IntentFilter(OT_UPDATE_BROADCAST),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Also called by the consent receiver, so every broadcast reaches sdkHelper as a boolean.
     */
    fun setConsentGiven(consent: Boolean) {
        sdkHelper.onResult(consent)
    }

    /**
     * The preference center opens only when the banner check passes, so a false return means
     * nothing was shown.
     */
    fun showPreferenceCenterIfBannerShown(activity: FragmentActivity): Boolean {
        val isBannerShown = isBannerShown()
        if (isBannerShown) {
            showPreferenceCenter(activity)
        }
        return isBannerShown
    }

    private fun isBannerShown(): Boolean {
        // Passes for any result of 0 or more; -1 and lower fail.
        return otPublishersHeadlessSDK.isBannerShown(application) > -1
    }

    fun showPreferenceCenterWithCloseAction(
        activity: AppCompatActivity,
        onCloseModalAction: (() -> Unit)?
    ): Boolean {
        val shouldShowBanner = shouldShowBannerForRegion()

        if (shouldShowBanner) {
            // One listener is added per SDK instance and runs the latest close action on any
            // accept, reject, confirm or banner hide.
            closeModalAction = onCloseModalAction
            if (eventListenerSdk !== otPublishersHeadlessSDK) {
                // The lambda reads the field when an event fires instead of capturing
                // onCloseModalAction, so later calls can swap the action without adding another
                // listener.
                otPublishersHeadlessSDK.addEventListener(createEventListener { closeModalAction?.invoke() })
                eventListenerSdk = otPublishersHeadlessSDK
            }
            showPreferenceCenter(activity)
        }

        return shouldShowBanner
    }

    /**
     * True only when the SDK says a banner should show, isBannerShown returns more than -1, and
     * the default locale's country is not US in any letter case. For example, a country of "us"
     * gives false even when both SDK checks pass.
     */
    private fun shouldShowBannerForRegion(): Boolean {
        val country = Locale.getDefault().country
        val isGdprRegion = otPublishersHeadlessSDK.shouldShowBanner()

        return if (isGdprRegion) {
            otPublishersHeadlessSDK.isBannerShown(application) > -1 && !country.equals("US", ignoreCase = true)
        } else {
            false
        }
    }

    private fun showPreferenceCenter(activity: FragmentActivity) {
        otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
    }

    /**
     * Exactly six callbacks run the action: the three preference-center accept, reject and confirm
     * events, the two banner-click events and onHideBanner. onVendorConfirmChoices,
     * onHidePreferenceCenter and all the others are empty.
     */
    private fun createEventListener(onCloseModalAction: (() -> Unit)?): OTEventListener {
        return object : OTEventListener() {
            override fun onPreferenceCenterAcceptAll() {
                onCloseModalAction?.invoke()
            }

            override fun onPreferenceCenterRejectAll() {
                onCloseModalAction?.invoke()
            }

            override fun onPreferenceCenterConfirmChoices() {
                onCloseModalAction?.invoke()
            }

            override fun onHideBanner() {
                onCloseModalAction?.invoke()
            }

            override fun onBannerClickedAcceptAll() {
                onCloseModalAction?.invoke()
            }

            override fun onBannerClickedRejectAll() {
                onCloseModalAction?.invoke()
            }

            override fun allSDKViewsDismissed(s: String) {}
            override fun onHidePreferenceCenter() {}
            override fun onPreferenceCenterPurposeConsentChanged(id: String, consentVal: Int) {}
            override fun onPreferenceCenterPurposeLegitimateInterestChanged(id: String, consentVal: Int) {}
            override fun onShowPreferenceCenter(uiReason: OTUIDisplayReason?) {}
            override fun onVendorConfirmChoices() {}
            override fun onShowVendorList() {}
            override fun onHideVendorList() {}
            override fun onVendorListVendorConsentChanged(id: String, consentVal: Int) {}
            override fun onVendorListVendorLegitimateInterestChanged(id: String, consentVal: Int) {}
            override fun onShowBanner(uiReason: OTUIDisplayReason?) {}
        }
    }

    private fun getDomainId(): String {
        return "ONETRUST_DOMAIN_ID_PLACEHOLDER"
    }

    companion object {
        private const val DEFAULT_LANGUAGE_CODE = "en"
        private const val OT_CDN_URL = "cdn.cookielaw.org"
        private const val OT_CONSENT_EVENT = "OTT_EVENT_STATUS"
        private const val OT_UPDATE_BROADCAST = "pc"
    }
}
