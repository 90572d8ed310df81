/*
 * Opaque holder for a ZoneListPtr address that is never freed here; futureUse is ignored, and null
 * maps to 0.
 */
package com.lighting.huestream;

public class SWIGTYPE_p_ZoneListPtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_ZoneListPtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_ZoneListPtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_ZoneListPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
