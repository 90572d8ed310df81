package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Effect: the base of every effect the mixer renders.
 */
public class Effect extends Serializable {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public Effect(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.Effect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Effect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Effect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
