package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's opaque pointer type SWIGTYPE_p_std__vectorT_double_t (the SWIG classes of the tree pass it
 * by address only). Holds a handle it never frees; null wrappers yield 0.
 */
public class SWIGTYPE_p_std__vectorT_double_t {
  private transient long swigCPtr;

  public SWIGTYPE_p_std__vectorT_double_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_std__vectorT_double_t() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_std__vectorT_double_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
