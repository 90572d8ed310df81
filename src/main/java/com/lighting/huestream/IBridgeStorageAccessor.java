/*
 * Wraps native storage for HueStreamData. Save hands over the data and a native completion
 * callback, and Load takes a callback that receives the outcome and the loaded data. Neither
 * method returns a value in Java.
 */
package com.lighting.huestream;

public class IBridgeStorageAccessor {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IBridgeStorageAccessor(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IBridgeStorageAccessor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IBridgeStorageAccessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Save(HueStreamData data, SWIGTYPE_p_std__functionT_void_fOperationResultF_t callback) {
    // The data wrapper is passed with its address, so it stays reachable until the native call
    // returns.
    HueStreamWrapperJNI.IBridgeStorageAccessor_Save(swigCPtr, this, HueStreamData.getCPtr(data), data, SWIGTYPE_p_std__functionT_void_fOperationResultF_t.getCPtr(callback));
  }

  public void Load(SWIGTYPE_p_std__functionT_void_fOperationResult_std__shared_ptrT_huestream__HueStreamData_tF_t callback) {
    HueStreamWrapperJNI.IBridgeStorageAccessor_Load(swigCPtr, this, SWIGTYPE_p_std__functionT_void_fOperationResult_std__shared_ptrT_huestream__HueStreamData_tF_t.getCPtr(callback));
  }

}
