package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's Serializable: the base of every object the SDK can write to and read from JSON.
 */
public class Serializable {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Serializable(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Serializable obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_Serializable(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Serializable_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void Deserialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Serializable_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Serializable_GetTypeName(swigCPtr, this);
  }

}
