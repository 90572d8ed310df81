/*
 * Keeps a raw native HttpRequestCallback address and never frees it; futureUse is unused, and both
 * null and default instances yield 0.
 */
package com.lighting.huestream;

public class SWIGTYPE_p_HttpRequestCallback {
  private transient long swigCPtr;

  public SWIGTYPE_p_HttpRequestCallback(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_HttpRequestCallback() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_HttpRequestCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
