package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's IFeedbackMessageHandler: the callback the app extends to receive feedback messages
 * (a SWIG director: the native side calls NewFeedbackMessage on the Java object).
 */
public class IFeedbackMessageHandler {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IFeedbackMessageHandler(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IFeedbackMessageHandler obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IFeedbackMessageHandler(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IFeedbackMessageHandler() {
    this(HueStreamWrapperJNI.new_IFeedbackMessageHandler(), true);
    HueStreamWrapperJNI.IFeedbackMessageHandler_director_connect(this, swigCPtr);
  }

  public void NewFeedbackMessage(FeedbackMessage message) {
  }

}
