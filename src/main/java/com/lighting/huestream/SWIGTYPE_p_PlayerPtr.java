/*
 * Opaque PlayerPtr address holder with no release; futureUse is ignored, and null or default
 * instances give 0.
 */
package com.lighting.huestream;

public class SWIGTYPE_p_PlayerPtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_PlayerPtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_PlayerPtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_PlayerPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
