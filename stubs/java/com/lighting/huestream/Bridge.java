/*
 * Wraps a native bridge handle; every getter and action forwards it to HueStreamWrapperJNI, and
 * delete frees it once when owned.
 */
package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Bridge: a Hue bridge as the SDK knows it.
 */
public class Bridge {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Bridge(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Bridge obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_Bridge(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean IsConnected() {
    return HueStreamWrapperJNI.Bridge_IsConnected(swigCPtr, this);
  }

  public void SelectGroup(String id) {
    HueStreamWrapperJNI.Bridge_SelectGroup(swigCPtr, this, id);
  }

  public String GetId() {
    return HueStreamWrapperJNI.Bridge_GetId(swigCPtr, this);
  }

  public String GetIpAddress() {
    return HueStreamWrapperJNI.Bridge_GetIpAddress(swigCPtr, this);
  }

  public String GetClientKey() {
    return HueStreamWrapperJNI.Bridge_GetClientKey(swigCPtr, this);
  }

  public String GetUser() {
    return HueStreamWrapperJNI.Bridge_GetUser(swigCPtr, this);
  }

  public String GetName() {
    return HueStreamWrapperJNI.Bridge_GetName(swigCPtr, this);
  }

}
