/*
 * Java handle for a native repeating animation that forwards its pointer and this to
 * HueStreamWrapperJNI. Through it the caller reads or sets the repeat count, queries the total
 * length and whether the animation is endless, and serializes or deserializes state through a
 * JSONNode handle. Like the other Animation subclasses, the base holds an upcast, owned pointer
 * while this class holds its own pointer and ownership flag.
 */
package com.lighting.huestream;

public class RepeatableAnimation extends Animation {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  /**
   * The upcast pointer handed to Animation is always marked as owned; cMemoryOwn only sets this
   * class's flag.
   */
  public RepeatableAnimation(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.RepeatableAnimation_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RepeatableAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getAttributeRepeatTimes() {
    return HueStreamWrapperJNI.RepeatableAnimation_AttributeRepeatTimes_get();
  }

  public static void setAttributeRepeatTimes(String value) {
    HueStreamWrapperJNI.RepeatableAnimation_AttributeRepeatTimes_set(value);
  }

  public void Deserialize(SWIGTYPE_p_JSONNode stateObject) {
    HueStreamWrapperJNI.RepeatableAnimation_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(stateObject));
  }

  public double GetRepeatTimes() {
    return HueStreamWrapperJNI.RepeatableAnimation_GetRepeatTimes(swigCPtr, this);
  }

  public double GetTotalLength() {
    return HueStreamWrapperJNI.RepeatableAnimation_GetTotalLength(swigCPtr, this);
  }

  public boolean IsEndless() {
    return HueStreamWrapperJNI.RepeatableAnimation_IsEndless(swigCPtr, this);
  }

  public void OnMarkerUpdate() {
    HueStreamWrapperJNI.RepeatableAnimation_OnMarkerUpdate(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.RepeatableAnimation_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetRepeatTimes(double value) {
    HueStreamWrapperJNI.RepeatableAnimation_SetRepeatTimes(swigCPtr, this, value);
  }

  /**
   * Releases through delete_RepeatableAnimation only when owned, zeroes the pointer and then
   * always calls Animation.delete, so repeat calls only reach the superclass.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_RepeatableAnimation(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  /**
   * Calls RepeatableAnimation_RepeatTimes_get, a different native entry point from the one
   * GetRepeatTimes uses.
   */
  public double getRepeatTimes() {
    return HueStreamWrapperJNI.RepeatableAnimation_RepeatTimes_get(swigCPtr, this);
  }

  public void setRepeatTimes(double value) {
    HueStreamWrapperJNI.RepeatableAnimation_RepeatTimes_set(swigCPtr, this, value);
  }

}
