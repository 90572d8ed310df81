/*
 * Java handle for a native random-value animation configured by minimum and maximum values,
 * minimum and maximum intervals, a tween type and a length. Each instance method forwards its
 * pointer and this to HueStreamWrapperJNI. The static accessors read or replace attribute-name
 * strings and take no instance pointer. The long-pointer constructor passes an upcast, owned
 * pointer to Animation and keeps its own pointer and ownership flag, which delete releases before
 * calling Animation.delete. TweenType crosses the native boundary as its integer swigValue.
 */
package com.lighting.huestream;

public class RandomAnimation extends Animation {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  /**
   * super receives RandomAnimation_SWIGSmartPtrUpcast(cPtr) with ownership true, whatever
   * cMemoryOwn is. Only swigCMemOwnDerived follows the argument.
   */
  public RandomAnimation(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.RandomAnimation_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, so callers can pass a null animation without getting a
   * NullPointerException here.
   */
  public static long getCPtr(RandomAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getAttributeMinValue() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeMinValue_get();
  }

  public static String getAttributeMaxValue() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeMaxValue_get();
  }

  public static String getAttributeMinInterval() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeMinInterval_get();
  }

  public static String getAttributeMaxInterval() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeMaxInterval_get();
  }

  public static String getAttributeLength() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeLength_get();
  }

  public static String getAttributeTweenType() {
    return HueStreamWrapperJNI.RandomAnimation_AttributeTweenType_get();
  }

  /**
   * Takes no instance pointer, so the value set is not tied to any one RandomAnimation object.
   */
  public static void setAttributeMinValue(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeMinValue_set(value);
  }

  public static void setAttributeMaxValue(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeMaxValue_set(value);
  }

  public static void setAttributeMinInterval(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeMinInterval_set(value);
  }

  public static void setAttributeMaxInterval(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeMaxInterval_set(value);
  }

  public static void setAttributeLength(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeLength_set(value);
  }

  public static void setAttributeTweenType(String value) {
    HueStreamWrapperJNI.RandomAnimation_AttributeTweenType_set(value);
  }

  /**
   * A zero pointer from the native clone becomes null. Otherwise the copy is wrapped as a plain
   * owning Animation whose runtime type is Animation, so casting it to RandomAnimation throws
   * ClassCastException.
   */
  public Animation Clone() {
    long cPtr = HueStreamWrapperJNI.RandomAnimation_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void Deserialize(SWIGTYPE_p_JSONNode stateObject) {
    HueStreamWrapperJNI.RandomAnimation_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(stateObject));
  }

  public double GetLength() {
    return HueStreamWrapperJNI.RandomAnimation_GetLength(swigCPtr, this);
  }

  /**
   * GetLength and GetLengthMs are separate native calls, and no unit conversion happens on the
   * Java side.
   */
  public double GetLengthMs() {
    return HueStreamWrapperJNI.RandomAnimation_GetLengthMs(swigCPtr, this);
  }

  public double GetMaxInterval() {
    return HueStreamWrapperJNI.RandomAnimation_GetMaxInterval(swigCPtr, this);
  }

  public double GetMaxValue() {
    return HueStreamWrapperJNI.RandomAnimation_GetMaxValue(swigCPtr, this);
  }

  public double GetMinInterval() {
    return HueStreamWrapperJNI.RandomAnimation_GetMinInterval(swigCPtr, this);
  }

  public double GetMinValue() {
    return HueStreamWrapperJNI.RandomAnimation_GetMinValue(swigCPtr, this);
  }

  /**
   * TweenType.swigToEnum maps the native integer back to a TweenType constant.
   */
  public TweenType GetTweenType() {
    return TweenType.swigToEnum(HueStreamWrapperJNI.RandomAnimation_GetTweenType(swigCPtr, this));
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.RandomAnimation_GetTypeName(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.RandomAnimation_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetLength(double value) {
    HueStreamWrapperJNI.RandomAnimation_SetLength(swigCPtr, this, value);
  }

  public void SetMaxInterval(double value) {
    HueStreamWrapperJNI.RandomAnimation_SetMaxInterval(swigCPtr, this, value);
  }

  public void SetMaxValue(double value) {
    HueStreamWrapperJNI.RandomAnimation_SetMaxValue(swigCPtr, this, value);
  }

  public void SetMinInterval(double value) {
    HueStreamWrapperJNI.RandomAnimation_SetMinInterval(swigCPtr, this, value);
  }

  public void SetMinValue(double value) {
    HueStreamWrapperJNI.RandomAnimation_SetMinValue(swigCPtr, this, value);
  }

  /**
   * A null TweenType throws NullPointerException at value.swigValue(), before any native call is
   * made.
   */
  public void SetTweenType(TweenType value) {
    HueStreamWrapperJNI.RandomAnimation_SetTweenType(swigCPtr, this, value.swigValue());
  }

  /**
   * Only the raw pointer of val crosses over, or 0 when val is null, and timeElapsedS is passed
   * unchanged.
   */
  public void UpdateValue(SWIGTYPE_p_double val, double timeElapsedS) {
    HueStreamWrapperJNI.RandomAnimation_UpdateValue(swigCPtr, this, SWIGTYPE_p_double.getCPtr(val), timeElapsedS);
  }

  /**
   * Frees the native object only while swigCMemOwnDerived is set, clearing it first so a repeat
   * call or finalize cannot free it twice. It then always delegates to Animation.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_RandomAnimation(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  /**
   * Fetched from native code once at class initialization, so loading this class needs the native
   * library bound, or the call fails with UnsatisfiedLinkError.
   */
  public static final String type = HueStreamWrapperJNI.RandomAnimation_type_get();

  /**
   * These field-style accessors call the *_get and *_set native entry points, which are distinct
   * from the ones the Get and Set methods above use.
   */
  public double getLength() {
    return HueStreamWrapperJNI.RandomAnimation_Length_get(swigCPtr, this);
  }

  public double getMaxInterval() {
    return HueStreamWrapperJNI.RandomAnimation_MaxInterval_get(swigCPtr, this);
  }

  public double getMaxValue() {
    return HueStreamWrapperJNI.RandomAnimation_MaxValue_get(swigCPtr, this);
  }

  public double getMinInterval() {
    return HueStreamWrapperJNI.RandomAnimation_MinInterval_get(swigCPtr, this);
  }

  public double getMinValue() {
    return HueStreamWrapperJNI.RandomAnimation_MinValue_get(swigCPtr, this);
  }

  public TweenType getTweenType() {
    return TweenType.swigToEnum(HueStreamWrapperJNI.RandomAnimation_TweenType_get(swigCPtr, this));
  }

  public void setLength(double value) {
    HueStreamWrapperJNI.RandomAnimation_Length_set(swigCPtr, this, value);
  }

  public void setMaxInterval(double value) {
    HueStreamWrapperJNI.RandomAnimation_MaxInterval_set(swigCPtr, this, value);
  }

  public void setMaxValue(double value) {
    HueStreamWrapperJNI.RandomAnimation_MaxValue_set(swigCPtr, this, value);
  }

  public void setMinInterval(double value) {
    HueStreamWrapperJNI.RandomAnimation_MinInterval_set(swigCPtr, this, value);
  }

  public void setMinValue(double value) {
    HueStreamWrapperJNI.RandomAnimation_MinValue_set(swigCPtr, this, value);
  }

  public void setTweenType(TweenType value) {
    HueStreamWrapperJNI.RandomAnimation_TweenType_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Each public constructor creates a native object and claims ownership of it through the pointer
   * constructor.
   */
  public RandomAnimation() {
    this(HueStreamWrapperJNI.new_RandomAnimation__SWIG_0(), true);
  }

  public RandomAnimation(double minValue, double maxValue, double minInterval, double maxInterval, TweenType tweenType, double length) {
    this(HueStreamWrapperJNI.new_RandomAnimation__SWIG_1(minValue, maxValue, minInterval, maxInterval, tweenType.swigValue(), length), true);
  }

  /**
   * Leaves out length, so the native overload without a length argument is called.
   */
  public RandomAnimation(double minValue, double maxValue, double minInterval, double maxInterval, TweenType tweenType) {
    this(HueStreamWrapperJNI.new_RandomAnimation__SWIG_2(minValue, maxValue, minInterval, maxInterval, tweenType.swigValue()), true);
  }

}
