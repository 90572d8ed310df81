/*
 * Wraps a native Animation, a serializable value that changes over time, and forwards each call
 * through HueStreamWrapperJNI with the stored pointer. It extends Serializable, so construction
 * also hands an upcast pointer to the base, and delete releases this handle before the base one.
 * The lowercase value accessors read or write the native field directly, while GetValue and
 * SetValue go through native methods.
 */
package com.lighting.huestream;

public class Animation extends Serializable {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public Animation(long cPtr, boolean cMemoryOwn) {
    // The base always owns its upcast handle, while the derived handle follows cMemoryOwn.
    super(HueStreamWrapperJNI.Animation_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Animation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so concurrent calls cannot free the native Animation twice; the pointer is zeroed
   * even when it is not owned, and the base handle is then released.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Animation(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Animation_GetTypeName(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Animation_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void Deserialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Animation_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public double getValue() {
    return HueStreamWrapperJNI.Animation_Value_get(swigCPtr, this);
  }

  public void setValue(double value) {
    HueStreamWrapperJNI.Animation_Value_set(swigCPtr, this, value);
  }

  public static String getAttributeMarker() {
    return HueStreamWrapperJNI.Animation_AttributeMarker_get();
  }

  /**
   * Static, so the change applies to the class as a whole rather than to one instance.
   */
  public static void setAttributeMarker(String value) {
    HueStreamWrapperJNI.Animation_AttributeMarker_set(value);
  }

  public static String getAttributeValue() {
    return HueStreamWrapperJNI.Animation_AttributeValue_get();
  }

  public static void setAttributeValue(String value) {
    HueStreamWrapperJNI.Animation_AttributeValue_set(value);
  }

  public boolean IsEndless() {
    return HueStreamWrapperJNI.Animation_IsEndless(swigCPtr, this);
  }

  public Animation Clone() {
    // The copy comes back as a new owning wrapper, so deleting it leaves this Animation untouched;
    // a zero pointer gives null.
    long cPtr = HueStreamWrapperJNI.Animation_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public double GetPositionFromValue(double value) {
    return HueStreamWrapperJNI.Animation_GetPositionFromValue(swigCPtr, this, value);
  }

  public double GetTotalLength() {
    return HueStreamWrapperJNI.Animation_GetTotalLength(swigCPtr, this);
  }

  public double GetLengthMs() {
    return HueStreamWrapperJNI.Animation_GetLengthMs(swigCPtr, this);
  }

  public double GetValue() {
    return HueStreamWrapperJNI.Animation_GetValue(swigCPtr, this);
  }

  /**
   * position is passed as a raw native address, not a Java double, so the caller must supply a
   * pointer wrapper that is still valid.
   */
  public void UpdateValue(SWIGTYPE_p_double position, double deltaTime) {
    HueStreamWrapperJNI.Animation_UpdateValue(swigCPtr, this, SWIGTYPE_p_double.getCPtr(position), deltaTime);
  }

  public double GetMarker() {
    return HueStreamWrapperJNI.Animation_GetMarker(swigCPtr, this);
  }

  public void SetMarker(double marker) {
    HueStreamWrapperJNI.Animation_SetMarker(swigCPtr, this, marker);
  }

  public void Rewind() {
    HueStreamWrapperJNI.Animation_Rewind(swigCPtr, this);
  }

  public void OnMarkerUpdate() {
    HueStreamWrapperJNI.Animation_OnMarkerUpdate(swigCPtr, this);
  }

  public boolean IsPlaying() {
    return HueStreamWrapperJNI.Animation_IsPlaying(swigCPtr, this);
  }

  /**
   * Calls the native SetValue method, which is a separate path from setValue's direct field write
   * above.
   */
  public void SetValue(double value) {
    HueStreamWrapperJNI.Animation_SetValue(swigCPtr, this, value);
  }

}
