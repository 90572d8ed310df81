package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

/**
 * Stand-in for the consent SDK's OTEventListener: receives the events of the banner, the
 * preference center and the vendor list.
 */
public abstract class OTEventListener {
  public abstract void onShowBanner(OTUIDisplayReason otuiDisplayReason);

  public abstract void onHideBanner();

  public abstract void onBannerClickedAcceptAll();

  public abstract void onBannerClickedRejectAll();

  public abstract void onShowPreferenceCenter(OTUIDisplayReason otuiDisplayReason);

  public abstract void onHidePreferenceCenter();

  public abstract void onPreferenceCenterAcceptAll();

  public abstract void onPreferenceCenterRejectAll();

  public abstract void onPreferenceCenterConfirmChoices();

  public abstract void onPreferenceCenterPurposeConsentChanged(String purposeId, int consentStatus);

  public abstract void onPreferenceCenterPurposeLegitimateInterestChanged(String purposeId, int legitInterest);

  public abstract void onShowVendorList();

  public abstract void onHideVendorList();

  public abstract void onVendorConfirmChoices();

  public abstract void onVendorListVendorConsentChanged(String vendorId, int consentStatus);

  public abstract void onVendorListVendorLegitimateInterestChanged(String vendorId, int legitInterest);

  public abstract void allSDKViewsDismissed(String interactionType);
}
