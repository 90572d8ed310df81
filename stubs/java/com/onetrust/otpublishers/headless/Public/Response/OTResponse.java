package com.onetrust.otpublishers.headless.Public.Response;

/**
 * Stand-in for the consent SDK's OTResponse: the outcome of an SDK call, handed to OTCallback.
 */
public class OTResponse {
  private final String responseType;
  private final int responseCode;
  private final String responseMessage;

  public OTResponse(String responseType, int responseCode, String responseMessage) {
    this.responseType = responseType;
    this.responseCode = responseCode;
    this.responseMessage = responseMessage;
  }

  @Override
  public String toString() {
    return "OTResponse{type=" + responseType + ", code=" + responseCode + ", message=" + responseMessage + "}";
  }
}
