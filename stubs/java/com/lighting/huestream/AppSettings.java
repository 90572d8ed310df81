/*
 * Wraps a native handle: setters forward it to HueStreamWrapperJNI; delete frees it once, only
 * when owned.
 */
package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's AppSettings: the application settings of a Config.
 */
public class AppSettings {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AppSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AppSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_AppSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SetBridgeFileName(String bridgeFileName) {
    HueStreamWrapperJNI.AppSettings_SetBridgeFileName(swigCPtr, this, bridgeFileName);
  }

  public void SetAutoStartAtConnection(boolean autoStartAtConnection) {
    HueStreamWrapperJNI.AppSettings_SetAutoStartAtConnection(swigCPtr, this, autoStartAtConnection);
  }

}
