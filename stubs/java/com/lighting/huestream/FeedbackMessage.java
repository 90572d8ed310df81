package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's FeedbackMessage: a message the SDK sends about a connection procedure.
 */
public class FeedbackMessage {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public FeedbackMessage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(FeedbackMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_FeedbackMessage(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Id GetId() {
    return Id.swigToEnum(HueStreamWrapperJNI.FeedbackMessage_GetId(swigCPtr, this));
  }

  public String GetUserMessage() {
    return HueStreamWrapperJNI.FeedbackMessage_GetUserMessage(swigCPtr, this);
  }

  public String GetDebugMessage() {
    return HueStreamWrapperJNI.FeedbackMessage_GetDebugMessage(swigCPtr, this);
  }

  public enum Id {
    ID_USERPROCEDURE_STARTED,
    ID_PRESS_PUSH_LINK,
    ID_FINISH_AUTHORIZING_AUTHORIZED,
    ID_SELECT_GROUP,
    ID_BRIDGE_NOT_FOUND,
    ID_INVALID_MODEL,
    ID_INVALID_VERSION,
    ID_DONE_COMPLETED,
    ID_DONE_ABORTED,
    ID_FINISH_AUTHORIZING_FAILED,
    ID_USERPROCEDURE_FINISHED;

    public final int swigValue() {
      return ordinal();
    }

    public static Id swigToEnum(int swigValue) {
      if (swigValue >= 0 && swigValue < values().length)
        return values()[swigValue];
      throw new IllegalArgumentException("No enum " + Id.class + " with value " + swigValue);
    }
  }

}
