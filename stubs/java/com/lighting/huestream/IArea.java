package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's IArea: a region of the entertainment space.
 */
public class IArea extends Serializable {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public IArea(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.IArea_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IArea obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_IArea(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IArea Clone() {
    long cPtr = HueStreamWrapperJNI.IArea_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new IArea(cPtr, true);
  }

  public boolean isInArea(Location point) {
    return HueStreamWrapperJNI.IArea_isInArea(swigCPtr, this, Location.getCPtr(point), point);
  }

}
