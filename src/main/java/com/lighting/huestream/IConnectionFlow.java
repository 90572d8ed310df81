/*
 * Wraps a native connection flow with the same connect, reset, message and stream calls as
 * IConnect. It reports progress through GetState instead of a ready check and a result, and names
 * the full reset ResetAll. Each method sends swigCPtr and this to its HueStreamWrapperJNI entry.
 * delete frees an owned native object once and zeroes the address.
 */
package com.lighting.huestream;

public class IConnectionFlow {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IConnectionFlow(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IConnectionFlow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized, with the flag cleared first, so the finalizer and a direct call cannot both free
   * the object. A non-owning wrapper only forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IConnectionFlow(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void ConnectoToBridgeWithIdKey(String bridgeId, String key, String clientKey) {
    HueStreamWrapperJNI.IConnectionFlow_ConnectoToBridgeWithIdKey(swigCPtr, this, bridgeId, key, clientKey);
  }

  public void ConnectToBridgeBackground() {
    HueStreamWrapperJNI.IConnectionFlow_ConnectToBridgeBackground(swigCPtr, this);
  }

  public void ConnectToBridgeWithIp(String bridgeIp) {
    HueStreamWrapperJNI.IConnectionFlow_ConnectToBridgeWithIp(swigCPtr, this, bridgeIp);
  }

  public void ConnectToNewBridge() {
    HueStreamWrapperJNI.IConnectionFlow_ConnectToNewBridge(swigCPtr, this);
  }

  public void ConnectToBridge() {
    HueStreamWrapperJNI.IConnectionFlow_ConnectToBridge(swigCPtr, this);
  }

  public void SetManual(Bridge bridge) {
    // Passing bridge with its address keeps that wrapper reachable while the native side uses it
    // during the call.
    HueStreamWrapperJNI.IConnectionFlow_SetManual(swigCPtr, this, Bridge.getCPtr(bridge), bridge);
  }

  public ConnectionFlowState GetState() {
    // Converts the native int through ConnectionFlowState.swigToEnum. Each call is a new native
    // query, so two reads can differ.
    return ConnectionFlowState.swigToEnum(HueStreamWrapperJNI.IConnectionFlow_GetState(swigCPtr, this));
  }

  public void Abort() {
    HueStreamWrapperJNI.IConnectionFlow_Abort(swigCPtr, this);
  }

  public void Load() {
    HueStreamWrapperJNI.IConnectionFlow_Load(swigCPtr, this);
  }

  public void ResetAll() {
    HueStreamWrapperJNI.IConnectionFlow_ResetAll(swigCPtr, this);
  }

  public void ResetBridge() {
    HueStreamWrapperJNI.IConnectionFlow_ResetBridge(swigCPtr, this);
  }

  public void SetFeedbackMessageCallback(SWIGTYPE_p_std__functionT_void_fhuestream__FeedbackMessage_const_RF_t func) {
    HueStreamWrapperJNI.IConnectionFlow_SetFeedbackMessageCallback(swigCPtr, this, SWIGTYPE_p_std__functionT_void_fhuestream__FeedbackMessage_const_RF_t.getCPtr(func));
  }

  public void SelectGroup(String userSettings) {
    HueStreamWrapperJNI.IConnectionFlow_SelectGroup(swigCPtr, this, userSettings);
  }

  public void NewMessage(FeedbackMessage message) {
    HueStreamWrapperJNI.IConnectionFlow_NewMessage(swigCPtr, this, FeedbackMessage.getCPtr(message), message);
  }

  public void OnBridgeMonitorEvent(FeedbackMessage message) {
    HueStreamWrapperJNI.IConnectionFlow_OnBridgeMonitorEvent(swigCPtr, this, FeedbackMessage.getCPtr(message), message);
  }

  public void StartStream(SWIGTYPE_p_StreamPtr str) {
    HueStreamWrapperJNI.IConnectionFlow_StartStream(swigCPtr, this, SWIGTYPE_p_StreamPtr.getCPtr(str));
  }

  public void StopStream(SWIGTYPE_p_StreamPtr str) {
    // Like StartStream, this sends only the stream's address.
    HueStreamWrapperJNI.IConnectionFlow_StopStream(swigCPtr, this, SWIGTYPE_p_StreamPtr.getCPtr(str));
  }

}
