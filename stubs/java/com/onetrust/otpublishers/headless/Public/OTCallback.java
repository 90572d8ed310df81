package com.onetrust.otpublishers.headless.Public;

import com.onetrust.otpublishers.headless.Public.Response.OTResponse;

/**
 * Stand-in for the consent SDK's OTCallback: tells the caller whether startSDK succeeded.
 */
public interface OTCallback {
  void onSuccess(OTResponse otSuccessResponse);

  void onFailure(OTResponse otErrorResponse);
}
