package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's ITimeProvider: the clock effects are timed by.
 */
public class ITimeProvider {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ITimeProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ITimeProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_ITimeProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
