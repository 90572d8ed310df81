package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's PersistenceEncryptionKey: the key the bridge file is kept under.
 */
public class PersistenceEncryptionKey {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public PersistenceEncryptionKey(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(PersistenceEncryptionKey obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_PersistenceEncryptionKey(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public PersistenceEncryptionKey(String key) {
    this(HueStreamWrapperJNI.new_PersistenceEncryptionKey(key), true);
  }

}
