/*
 * Wraps a native HTTP client that sends requests to a bridge. Three ExecuteHttpRequest overloads
 * return a new request-handle wrapper. Two others take a native callback and return an int, and
 * CancelHttpRequest takes an int id. Release follows the swigCMemOwn flag, as in the other
 * wrappers.
 */
package com.lighting.huestream;

public class IBridgeHttpClient {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IBridgeHttpClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IBridgeHttpClient obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IBridgeHttpClient(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SWIGTYPE_p_HttpRequestPtr ExecuteHttpRequest(Bridge bridge, String domain, String type, String body, boolean json) {
    // Wraps the returned native address in a new handle and passes true as the second constructor
    // argument, the slot this file's own constructor uses for ownership.
    return new SWIGTYPE_p_HttpRequestPtr(HueStreamWrapperJNI.IBridgeHttpClient_ExecuteHttpRequest__SWIG_0(swigCPtr, this, Bridge.getCPtr(bridge), bridge, domain, type, body, json), true);
  }

  public SWIGTYPE_p_HttpRequestPtr ExecuteHttpRequest(Bridge bridge, String domain, String type, String body) {
    // The shorter overloads call their own native entries instead of supplying body or json here,
    // so any omitted value is decided on the native side.
    return new SWIGTYPE_p_HttpRequestPtr(HueStreamWrapperJNI.IBridgeHttpClient_ExecuteHttpRequest__SWIG_1(swigCPtr, this, Bridge.getCPtr(bridge), bridge, domain, type, body), true);
  }

  public SWIGTYPE_p_HttpRequestPtr ExecuteHttpRequest(Bridge bridge, String domain, String type) {
    return new SWIGTYPE_p_HttpRequestPtr(HueStreamWrapperJNI.IBridgeHttpClient_ExecuteHttpRequest__SWIG_2(swigCPtr, this, Bridge.getCPtr(bridge), bridge, domain, type), true);
  }

  public int ExecuteHttpRequest(Bridge bridge, String domain, String type, String body, SWIGTYPE_p_HttpRequestCallback requestCallback, boolean json) {
    // Returns the native int unchanged; the callback crosses only as its address.
    return HueStreamWrapperJNI.IBridgeHttpClient_ExecuteHttpRequest__SWIG_3(swigCPtr, this, Bridge.getCPtr(bridge), bridge, domain, type, body, SWIGTYPE_p_HttpRequestCallback.getCPtr(requestCallback), json);
  }

  public int ExecuteHttpRequest(Bridge bridge, String domain, String type, String body, SWIGTYPE_p_HttpRequestCallback requestCallback) {
    return HueStreamWrapperJNI.IBridgeHttpClient_ExecuteHttpRequest__SWIG_4(swigCPtr, this, Bridge.getCPtr(bridge), bridge, domain, type, body, SWIGTYPE_p_HttpRequestCallback.getCPtr(requestCallback));
  }

  public void CancelHttpRequest(int requestId) {
    HueStreamWrapperJNI.IBridgeHttpClient_CancelHttpRequest(swigCPtr, this, requestId);
  }

}
