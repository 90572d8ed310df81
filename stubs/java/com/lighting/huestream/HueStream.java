package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's HueStream: the entry point of the SDK: connects to a bridge and streams
 * the effects of its mixer to the selected entertainment group.
 */
public class HueStream {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public HueStream(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HueStream obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_HueStream(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public HueStream(Config config) {
    this(HueStreamWrapperJNI.new_HueStream(Config.getCPtr(config), config), true);
  }

  public void RegisterFeedbackHandler(IFeedbackMessageHandler handler) {
    HueStreamWrapperJNI.HueStream_RegisterFeedbackHandler(swigCPtr, this, IFeedbackMessageHandler.getCPtr(handler), handler);
  }

  public void ConnectBridgeBackgroundAsync() {
    HueStreamWrapperJNI.HueStream_ConnectBridgeBackgroundAsync(swigCPtr, this);
  }

  public void ConnectBridge() {
    HueStreamWrapperJNI.HueStream_ConnectBridge(swigCPtr, this);
  }

  public void ConnectNewBridge() {
    HueStreamWrapperJNI.HueStream_ConnectNewBridge(swigCPtr, this);
  }

  public void ConnectBridgeManualIp(String ipAddress) {
    HueStreamWrapperJNI.HueStream_ConnectBridgeManualIp(swigCPtr, this, ipAddress);
  }

  public void AbortConnecting() {
    HueStreamWrapperJNI.HueStream_AbortConnecting(swigCPtr, this);
  }

  public Bridge GetLoadedBridge() {
    long cPtr = HueStreamWrapperJNI.HueStream_GetLoadedBridge(swigCPtr, this);
    return (cPtr == 0) ? null : new Bridge(cPtr, true);
  }

  public boolean IsBridgeStreaming() {
    return HueStreamWrapperJNI.HueStream_IsBridgeStreaming(swigCPtr, this);
  }

  public void Start() {
    HueStreamWrapperJNI.HueStream_Start(swigCPtr, this);
  }

  public void Stop() {
    HueStreamWrapperJNI.HueStream_Stop(swigCPtr, this);
  }

  public void LockMixer() {
    HueStreamWrapperJNI.HueStream_LockMixer(swigCPtr, this);
  }

  public void AddEffect(Effect effect) {
    HueStreamWrapperJNI.HueStream_AddEffect(swigCPtr, this, Effect.getCPtr(effect), effect);
  }

  public void UnlockMixer() {
    HueStreamWrapperJNI.HueStream_UnlockMixer(swigCPtr, this);
  }

}
