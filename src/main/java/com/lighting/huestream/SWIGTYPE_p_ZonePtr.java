/*
 * Keeps a raw native ZonePtr address without owning it; futureUse is unused, and getCPtr yields 0
 * for null.
 */
package com.lighting.huestream;

public class SWIGTYPE_p_ZonePtr {
  private transient long swigCPtr;

  public SWIGTYPE_p_ZonePtr(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_ZonePtr() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_ZonePtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
