package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Location: a point (x, y) in the entertainment space.
 */
public class Location {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Location(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Location obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_Location(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
