package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Group: an entertainment group of the bridge.
 */
public class Group {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Group(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Group obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_Group(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
