/*
 * Built by native new_Config; GetAppSettings wraps a nonzero handle as owned, else returns null.
 */
package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Config: the configuration a HueStream is built with.
 */
public class Config {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_Config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Config(String appName, String deviceName, PersistenceEncryptionKey key) {
    this(HueStreamWrapperJNI.new_Config(appName, deviceName, PersistenceEncryptionKey.getCPtr(key), key), true);
  }

  public AppSettings GetAppSettings() {
    long cPtr = HueStreamWrapperJNI.Config_GetAppSettings(swigCPtr, this);
    return (cPtr == 0) ? null : new AppSettings(cPtr, true);
  }

}
