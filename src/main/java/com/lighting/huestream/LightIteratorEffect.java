/*
 * Wraps a native light-iterator color animation effect. Like Light, it holds a native pointer and
 * forwards every call to HueStreamWrapperJNI with that pointer and this object. delete frees the
 * native object once before handing off to ColorAnimationEffect's delete. Iteration order and mode
 * cross the boundary as integers: setters send value.swigValue() and getters rebuild the enum with
 * swigToEnum. UpdateGroup passes in a Group, GetColor asks the native effect for the color of one
 * Light, and InitializeAnimations and GetAnimations deal with the effect's animation set.
 */
package com.lighting.huestream;

public class LightIteratorEffect extends ColorAnimationEffect {
  /**
   * Native address of the effect; zeroed by delete.
   */
  private transient long swigCPtr;
  /**
   * Ownership of the derived handle; the superclass is always given an owned upcast of the same
   * pointer.
   */
  private boolean swigCMemOwnDerived;

  /**
   * With cMemoryOwn false, delete leaves the native effect alive; with true, delete frees it.
   */
  public LightIteratorEffect(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.LightIteratorEffect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(LightIteratorEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free so a second call cannot free again; super.delete is
   * still reached on every call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_LightIteratorEffect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Fetched from native code once, when the class is initialized.
   */
  public static final String type = HueStreamWrapperJNI.LightIteratorEffect_type_get();

  /**
   * Static attribute name accessors take no instance, so they act on class-wide values rather than
   * on any one effect.
   */
  public static String getAttributeInvertOrder() {
    return HueStreamWrapperJNI.LightIteratorEffect_AttributeInvertOrder_get();
  }

  public static String getAttributeMode() {
    return HueStreamWrapperJNI.LightIteratorEffect_AttributeMode_get();
  }

  public static String getAttributeOffset() {
    return HueStreamWrapperJNI.LightIteratorEffect_AttributeOffset_get();
  }

  public static String getAttributeOrder() {
    return HueStreamWrapperJNI.LightIteratorEffect_AttributeOrder_get();
  }

  public static String getAttributePreamble() {
    return HueStreamWrapperJNI.LightIteratorEffect_AttributePreamble_get();
  }

  public void Deserialize(SWIGTYPE_p_JSONNode value) {
    HueStreamWrapperJNI.LightIteratorEffect_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(value));
  }

  /**
   * Returns null when native code gives pointer 0; otherwise the AnimationVector owns the native
   * vector it wraps.
   */
  public AnimationVector GetAnimations() {
    long cPtr = HueStreamWrapperJNI.LightIteratorEffect_GetAnimations(swigCPtr, this);
    return (cPtr == 0) ? null : new AnimationVector(cPtr, true);
  }

  /**
   * A null light is sent as pointer 0 through Light.getCPtr; each call returns a new owning Color.
   */
  public Color GetColor(Light light) {
    return new Color(HueStreamWrapperJNI.LightIteratorEffect_GetColor(swigCPtr, this, Light.getCPtr(light), light), true);
  }

  /**
   * The native integer is mapped back to an IterationMode by swigToEnum; how a value with no
   * matching constant is handled is decided there, not here.
   */
  public IterationMode GetMode() {
    return IterationMode.swigToEnum(HueStreamWrapperJNI.LightIteratorEffect_GetMode(swigCPtr, this));
  }

  public double GetOffset() {
    return HueStreamWrapperJNI.LightIteratorEffect_GetOffset(swigCPtr, this);
  }

  public IterationOrder GetOrder() {
    return IterationOrder.swigToEnum(HueStreamWrapperJNI.LightIteratorEffect_GetOrder(swigCPtr, this));
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.LightIteratorEffect_GetTypeName(swigCPtr, this);
  }

  public void InitializeAnimations() {
    HueStreamWrapperJNI.LightIteratorEffect_InitializeAnimations(swigCPtr, this);
  }

  public boolean InvertOrder() {
    return HueStreamWrapperJNI.LightIteratorEffect_InvertOrder(swigCPtr, this);
  }

  public boolean Preamble() {
    return HueStreamWrapperJNI.LightIteratorEffect_Preamble(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.LightIteratorEffect_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetInvertOrder(boolean value) {
    HueStreamWrapperJNI.LightIteratorEffect_SetInvertOrder(swigCPtr, this, value);
  }

  /**
   * A null mode throws NullPointerException in Java before any native call, because swigValue is
   * read on the argument first.
   */
  public void SetMode(IterationMode value) {
    HueStreamWrapperJNI.LightIteratorEffect_SetMode(swigCPtr, this, value.swigValue());
  }

  public void SetOffset(double value) {
    HueStreamWrapperJNI.LightIteratorEffect_SetOffset(swigCPtr, this, value);
  }

  public void SetOrder(IterationOrder value) {
    HueStreamWrapperJNI.LightIteratorEffect_SetOrder(swigCPtr, this, value.swigValue());
  }

  public void SetPreamble(boolean value) {
    HueStreamWrapperJNI.LightIteratorEffect_SetPreamble(swigCPtr, this, value);
  }

  /**
   * Passes the group's pointer and the Group object so the wrapper stays reachable during the
   * native call.
   */
  public void UpdateGroup(Group group) {
    HueStreamWrapperJNI.LightIteratorEffect_UpdateGroup(swigCPtr, this, Group.getCPtr(group), group);
  }

  public static void setAttributeInvertOrder(String value) {
    HueStreamWrapperJNI.LightIteratorEffect_AttributeInvertOrder_set(value);
  }

  public static void setAttributeMode(String value) {
    HueStreamWrapperJNI.LightIteratorEffect_AttributeMode_set(value);
  }

  public static void setAttributeOffset(String value) {
    HueStreamWrapperJNI.LightIteratorEffect_AttributeOffset_set(value);
  }

  public static void setAttributeOrder(String value) {
    HueStreamWrapperJNI.LightIteratorEffect_AttributeOrder_set(value);
  }

  public static void setAttributePreamble(String value) {
    HueStreamWrapperJNI.LightIteratorEffect_AttributePreamble_set(value);
  }

  /**
   * This and the other lowercase accessors below call separate native entry points from
   * InvertOrder, GetMode, GetOffset and GetOrder, converting enums the same way.
   */
  public boolean getIsInvertOrder() {
    return HueStreamWrapperJNI.LightIteratorEffect_IsInvertOrder_get(swigCPtr, this);
  }

  public IterationMode getMode() {
    return IterationMode.swigToEnum(HueStreamWrapperJNI.LightIteratorEffect_Mode_get(swigCPtr, this));
  }

  public double getOffset() {
    return HueStreamWrapperJNI.LightIteratorEffect_Offset_get(swigCPtr, this);
  }

  public IterationOrder getOrder() {
    return IterationOrder.swigToEnum(HueStreamWrapperJNI.LightIteratorEffect_Order_get(swigCPtr, this));
  }

  public void setIsInvertOrder(boolean value) {
    HueStreamWrapperJNI.LightIteratorEffect_IsInvertOrder_set(swigCPtr, this, value);
  }

  public void setMode(IterationMode value) {
    HueStreamWrapperJNI.LightIteratorEffect_Mode_set(swigCPtr, this, value.swigValue());
  }

  public void setOffset(double value) {
    HueStreamWrapperJNI.LightIteratorEffect_Offset_set(swigCPtr, this, value);
  }

  public void setOrder(IterationOrder value) {
    HueStreamWrapperJNI.LightIteratorEffect_Order_set(swigCPtr, this, value.swigValue());
  }

  /**
   * Each constructor below drops one more trailing argument and calls its own native constructor,
   * down to the no-argument form; all of them own the result, and because order and mode are sent
   * as integers, null enums throw NullPointerException.
   */
  public LightIteratorEffect(String id, long numberOfHandles, IterationOrder order, IterationMode mode, double offset, boolean invertOrder, boolean preamble) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_0(id, numberOfHandles, order.swigValue(), mode.swigValue(), offset, invertOrder, preamble), true);
  }

  public LightIteratorEffect(String id, long numberOfHandles, IterationOrder order, IterationMode mode, double offset, boolean invertOrder) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_1(id, numberOfHandles, order.swigValue(), mode.swigValue(), offset, invertOrder), true);
  }

  public LightIteratorEffect(String id, long numberOfHandles, IterationOrder order, IterationMode mode, double offset) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_2(id, numberOfHandles, order.swigValue(), mode.swigValue(), offset), true);
  }

  public LightIteratorEffect(String id, long numberOfHandles, IterationOrder order, IterationMode mode) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_3(id, numberOfHandles, order.swigValue(), mode.swigValue()), true);
  }

  public LightIteratorEffect(String id, long numberOfHandles, IterationOrder order) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_4(id, numberOfHandles, order.swigValue()), true);
  }

  public LightIteratorEffect(String id, long numberOfHandles) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_5(id, numberOfHandles), true);
  }

  public LightIteratorEffect(String id) {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_6(id), true);
  }

  /**
   * Like the other constructors, it owns the native effect it creates.
   */
  public LightIteratorEffect() {
    this(HueStreamWrapperJNI.new_LightIteratorEffect__SWIG_7(), true);
  }

}
