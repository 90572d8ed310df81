package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's opaque pointer type SWIGTYPE_p_double (the SWIG classes of the tree pass it
 * by address only). Holds a handle it never frees; null wrappers yield 0.
 */
public class SWIGTYPE_p_double {
  private transient long swigCPtr;

  public SWIGTYPE_p_double(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_double() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_double obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
