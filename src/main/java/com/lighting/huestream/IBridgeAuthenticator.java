/*
 * Wraps a native bridge authenticator: Authenticate forwards the bridge, a settings handle and a
 * native callback handle as raw addresses to one native entry. delete frees an owned object at
 * most once.
 */
package com.lighting.huestream;

public class IBridgeAuthenticator {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IBridgeAuthenticator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IBridgeAuthenticator obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IBridgeAuthenticator(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Authenticate(Bridge bridge, SWIGTYPE_p_AppSettingsPtr userSettings, SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_huestream__Bridge_tF_t result) {
    // The result arrives through the native callback handle, not as a Java return value.
    HueStreamWrapperJNI.IBridgeAuthenticator_Authenticate(swigCPtr, this, Bridge.getCPtr(bridge), bridge, SWIGTYPE_p_AppSettingsPtr.getCPtr(userSettings), SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_huestream__Bridge_tF_t.getCPtr(result));
  }

}
