package com.philips.lighting.hue.sdk.wrapper.utilities;

import android.content.Context;

/**
 * Stand-in for the Hue SDK wrapper's InitSdk: hands the application context to the SDK, which
 * keeps it for its own use.
 */
public final class InitSdk {
  private static Context applicationContext;

  private InitSdk() {
  }

  public static void setApplicationContext(Context context) {
    applicationContext = context.getApplicationContext();
  }
}
