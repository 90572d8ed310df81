/*
 * Wraps a native connection object for a bridge. Java code starts a connection by one of several
 * routes (id and keys, IP, a new bridge, or the background), then polls IsReady or blocks in
 * WaitUntilReady and reads GetResult. Feedback and bridge-monitor messages and stream start and
 * stop are forwarded the same way. Each method passes the address in swigCPtr, which delete zeroes
 * after freeing an owned object once.
 */
package com.lighting.huestream;

public class IConnect {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IConnect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IConnect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IConnect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void ConnectoToBridgeWithIdKey(String bridgeId, String key, String clientKey) {
    HueStreamWrapperJNI.IConnect_ConnectoToBridgeWithIdKey(swigCPtr, this, bridgeId, key, clientKey);
  }

  public void ConnectToBridgeBackground() {
    HueStreamWrapperJNI.IConnect_ConnectToBridgeBackground(swigCPtr, this);
  }

  public void ConnectToBridgeWithIp(String bridgeIp) {
    HueStreamWrapperJNI.IConnect_ConnectToBridgeWithIp(swigCPtr, this, bridgeIp);
  }

  public void ConnectToNewBridge() {
    HueStreamWrapperJNI.IConnect_ConnectToNewBridge(swigCPtr, this);
  }

  public void ConnectToBridge() {
    HueStreamWrapperJNI.IConnect_ConnectToBridge(swigCPtr, this);
  }

  public void SetManual(Bridge bridge) {
    HueStreamWrapperJNI.IConnect_SetManual(swigCPtr, this, Bridge.getCPtr(bridge), bridge);
  }

  public boolean IsReady() {
    return HueStreamWrapperJNI.IConnect_IsReady(swigCPtr, this);
  }

  public void WaitUntilReady() {
    // The calling Java thread stays blocked inside this native call until it returns, so calling
    // it from a thread that must stay responsive stalls that thread.
    HueStreamWrapperJNI.IConnect_WaitUntilReady(swigCPtr, this);
  }

  public void Abort() {
    HueStreamWrapperJNI.IConnect_Abort(swigCPtr, this);
  }

  public void Load() {
    HueStreamWrapperJNI.IConnect_Load(swigCPtr, this);
  }

  public void ResetAllData() {
    HueStreamWrapperJNI.IConnect_ResetAllData(swigCPtr, this);
  }

  public void ResetBridge() {
    HueStreamWrapperJNI.IConnect_ResetBridge(swigCPtr, this);
  }

  public void SetFeedbackMessageCallback(SWIGTYPE_p_std__functionT_void_fhuestream__FeedbackMessage_const_RF_t func) {
    HueStreamWrapperJNI.IConnect_SetFeedbackMessageCallback(swigCPtr, this, SWIGTYPE_p_std__functionT_void_fhuestream__FeedbackMessage_const_RF_t.getCPtr(func));
  }

  public void SelectGroup(String userSettings) {
    HueStreamWrapperJNI.IConnect_SelectGroup(swigCPtr, this, userSettings);
  }

  public ConnectResult GetResult() {
    // The native int is mapped through ConnectResult.swigToEnum, so the result arrives as a
    // constant of that type.
    return ConnectResult.swigToEnum(HueStreamWrapperJNI.IConnect_GetResult(swigCPtr, this));
  }

  public void NewMessage(FeedbackMessage message) {
    // Passing message with its address keeps the Java wrapper reachable for the length of the
    // call.
    HueStreamWrapperJNI.IConnect_NewMessage(swigCPtr, this, FeedbackMessage.getCPtr(message), message);
  }

  public void OnBridgeMonitorEvent(FeedbackMessage message) {
    HueStreamWrapperJNI.IConnect_OnBridgeMonitorEvent(swigCPtr, this, FeedbackMessage.getCPtr(message), message);
  }

  public void StartStream(SWIGTYPE_p_StreamPtr str) {
    // Only the stream handle's raw address is sent, not its wrapper object.
    HueStreamWrapperJNI.IConnect_StartStream(swigCPtr, this, SWIGTYPE_p_StreamPtr.getCPtr(str));
  }

  public void StopStream(SWIGTYPE_p_StreamPtr str) {
    HueStreamWrapperJNI.IConnect_StopStream(swigCPtr, this, SWIGTYPE_p_StreamPtr.getCPtr(str));
  }

}
