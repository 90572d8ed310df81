package com.onetrust.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;
import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the consent SDK's OTPublishersHeadlessSDK. It keeps the consent on the device: the
 * banner is due until the user has answered once, the answer (accept or reject all) is kept in
 * SharedPreferences per domain, and every answer is broadcast to the app with its status in the
 * {@link #EXTRA_EVENT_STATUS} extra (1 = consent given, 0 = not given), as the SDK does.
 */
public class OTPublishersHeadlessSDK {
  /** Intent extra carrying the consent status of a broadcast consent update. */
  public static final String EXTRA_EVENT_STATUS = "OTT_EVENT_STATUS";
  /** Id of the single consent group this stand-in keeps; broadcasts use it as their action. */
  public static final String CONSENT_GROUP_ID = "pc";

  private static final String PREFS_NAME = "com.lansano.otpublishers.headless.consent";
  private static final String KEY_CONSENT_PREFIX = "consent_status_";

  private String startedDomain;

  private final Context context;
  private final SharedPreferences preferences;
  private final List<OTEventListener> eventListeners = new ArrayList<>();

  public OTPublishersHeadlessSDK(Context context) {
    this.context = context.getApplicationContext();
    this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Starts the SDK for a domain. Fails when the storage location or the domain id is blank.
   */
  public void startSDK(
      String storageLocation,
      String domainIdentifier,
      String languageCode,
      Object otSdkParams,
      OTCallback otCallback) {
    if (TextUtils.isEmpty(storageLocation) || TextUtils.isEmpty(domainIdentifier)) {
      otCallback.onFailure(new OTResponse("OneTrust", 0, "Storage location and domain identifier are required"));
      return;
    }
    startedDomain = domainIdentifier;
    otCallback.onSuccess(new OTResponse("OneTrust", 1, "SDK started for " + domainIdentifier + " (" + languageCode + ")"));
  }

  /**
   * -1 when the SDK has not been started, 1 when the user has already answered, 0 otherwise.
   */
  public int isBannerShown(Context context) {
    if (startedDomain == null) {
      return -1;
    }
    return getConsentStatus() == -1 ? 0 : 1;
  }

  /**
   * True once the SDK is started and as long as the user has not answered.
   */
  public boolean shouldShowBanner() {
    return startedDomain != null && getConsentStatus() == -1;
  }

  public void addEventListener(OTEventListener eventListener) {
    eventListeners.add(eventListener);
  }

  /**
   * Shows the preference center. It can only be left by accepting or rejecting all purposes.
   */
  public void showPreferenceCenterUI(FragmentActivity activity) {
    new AlertDialog.Builder(activity)
        .setTitle("Privacy preferences")
        .setMessage("We use cookies and similar technologies to measure how the app is used. Choose whether you allow it.")
        .setCancelable(false)
        .setPositiveButton("Accept all", (dialog, which) -> onAnswer(true))
        .setNegativeButton("Reject all", (dialog, which) -> onAnswer(false))
        .show();
    for (OTEventListener listener : new ArrayList<>(eventListeners)) {
      listener.onShowPreferenceCenter(new OTUIDisplayReason(1, "Preference center shown on request"));
    }
  }

  private void onAnswer(boolean accepted) {
    int status = accepted ? 1 : 0;
    preferences.edit().putInt(KEY_CONSENT_PREFIX + startedDomain, status).apply();
    context.sendBroadcast(new Intent(CONSENT_GROUP_ID)
        .setPackage(context.getPackageName())
        .putExtra(EXTRA_EVENT_STATUS, status));
    for (OTEventListener listener : new ArrayList<>(eventListeners)) {
      listener.onPreferenceCenterPurposeConsentChanged(CONSENT_GROUP_ID, status);
      if (accepted) {
        listener.onPreferenceCenterAcceptAll();
      } else {
        listener.onPreferenceCenterRejectAll();
      }
      listener.onHidePreferenceCenter();
      listener.allSDKViewsDismissed(accepted ? "preferenceCenterAcceptAll" : "preferenceCenterRejectAll");
    }
  }

  private int getConsentStatus() {
    return preferences.getInt(KEY_CONSENT_PREFIX + startedDomain, -1);
  }
}
