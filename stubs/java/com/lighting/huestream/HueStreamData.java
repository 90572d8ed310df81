package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's HueStreamData: the persisted bridge data.
 */
public class HueStreamData {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public HueStreamData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HueStreamData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_HueStreamData(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
