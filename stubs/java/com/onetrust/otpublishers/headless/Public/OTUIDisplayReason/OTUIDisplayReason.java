package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

/**
 * Stand-in for the consent SDK's OTUIDisplayReason: why a consent view was shown.
 */
public class OTUIDisplayReason {
  private final int responseCode;
  private final String responseMessage;

  public OTUIDisplayReason(int responseCode, String responseMessage) {
    this.responseCode = responseCode;
    this.responseMessage = responseMessage;
  }

  @Override
  public String toString() {
    return "OTUIDisplayReason{code=" + responseCode + ", message=" + responseMessage + "}";
  }
}
