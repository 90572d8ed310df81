/*
 * Wraps a native Action object for Java callers, with each method handing the stored native
 * pointer and this wrapper to a matching HueStreamWrapperJNI call. Action extends Effect, so each
 * instance holds two native handles: its own in swigCPtr and an upcast one that the Effect base
 * keeps. Construction, whether from a raw pointer or through the public constructors, sets both
 * handles. delete releases the Action handle first and then lets the base release its own. The
 * static attribute accessors and the type constant do not touch any instance and act on values
 * shared by the whole class.
 */
package com.lighting.huestream;

import java.math.BigInteger;

public class Action extends Effect {
  /**
   * Native address of this Action; 0 once delete has run, and getCPtr reports it to other
   * wrappers.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native Action; it is kept apart from the base class's
   * ownership flag.
   */
  private boolean swigCMemOwnDerived;

  public Action(long cPtr, boolean cMemoryOwn) {
    // The base class is given the upcast pointer and always told it owns it, whatever cMemoryOwn
    // says; only the derived handle follows the caller's flag.
    super(HueStreamWrapperJNI.Action_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns a possibly null wrapper into a raw address for JNI calls, so passing null sends 0.
   */
  public static long getCPtr(Action obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so two threads cannot both see a non-zero pointer and free it twice. The flag is
   * cleared before the native delete, and the pointer is zeroed even when this wrapper did not own
   * it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Action(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after the derived handle is cleared, so the Effect base drops its upcast handle as
    // well.
    super.delete();
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Action_GetTypeName(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Action_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void Deserialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Action_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetTimeProvider(ITimeProvider timeProvider) {
    HueStreamWrapperJNI.Action_SetTimeProvider(swigCPtr, this, ITimeProvider.getCPtr(timeProvider), timeProvider);
  }

  public void Render() {
    HueStreamWrapperJNI.Action_Render(swigCPtr, this);
  }

  public long GetCalculatedEndPosition() {
    return HueStreamWrapperJNI.Action_GetCalculatedEndPosition(swigCPtr, this);
  }

  public void UpdateGroup(Group g) {
    HueStreamWrapperJNI.Action_UpdateGroup(swigCPtr, this, Group.getCPtr(g), g);
  }

  public Color GetColor(Light light) {
    // The returned Color is marked as owner of the native object JNI hands back, so it is freed
    // when that Color is deleted or finalized.
    return new Color(HueStreamWrapperJNI.Action_GetColor(swigCPtr, this, Light.getCPtr(light), light), true);
  }

  /**
   * Reads the native StartPosition field directly as a BigInteger; GetStartPosition below goes
   * through a method and returns a long instead.
   */
  public BigInteger getStartPosition() {
    return HueStreamWrapperJNI.Action_StartPosition_get(swigCPtr, this);
  }

  public void setStartPosition(BigInteger value) {
    HueStreamWrapperJNI.Action_StartPosition_set(swigCPtr, this, value);
  }

  public BigInteger getEndPosition() {
    return HueStreamWrapperJNI.Action_EndPosition_get(swigCPtr, this);
  }

  public void setEndPosition(BigInteger value) {
    HueStreamWrapperJNI.Action_EndPosition_set(swigCPtr, this, value);
  }

  public AnimationEffect getEffect() {
    // A zero pointer becomes null; otherwise a new owning AnimationEffect wrapper is made on each
    // call, so two calls give two distinct Java objects.
    long cPtr = HueStreamWrapperJNI.Action_Effect_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AnimationEffect(cPtr, true);
  }

  public void setEffect(AnimationEffect value) {
    HueStreamWrapperJNI.Action_Effect_set(swigCPtr, this, AnimationEffect.getCPtr(value), value);
  }

  public static String getAttributeStartPosition() {
    return HueStreamWrapperJNI.Action_AttributeStartPosition_get();
  }

  /**
   * Static and passed no instance pointer, so the new value applies to every Action, not only one.
   */
  public static void setAttributeStartPosition(String value) {
    HueStreamWrapperJNI.Action_AttributeStartPosition_set(value);
  }

  public static String getAttributeEndPosition() {
    return HueStreamWrapperJNI.Action_AttributeEndPosition_get();
  }

  public static void setAttributeEndPosition(String value) {
    HueStreamWrapperJNI.Action_AttributeEndPosition_set(value);
  }

  public static String getAttributeEffect() {
    return HueStreamWrapperJNI.Action_AttributeEffect_get();
  }

  public static void setAttributeEffect(String value) {
    HueStreamWrapperJNI.Action_AttributeEffect_set(value);
  }

  public boolean IsEnabled() {
    return HueStreamWrapperJNI.Action_IsEnabled(swigCPtr, this);
  }

  public long GetStartPosition() {
    return HueStreamWrapperJNI.Action_GetStartPosition(swigCPtr, this);
  }

  public long GetEndPosition() {
    return HueStreamWrapperJNI.Action_GetEndPosition(swigCPtr, this);
  }

  public void SetStartPosition(long pos) {
    HueStreamWrapperJNI.Action_SetStartPosition(swigCPtr, this, pos);
  }

  public void SetEndPosition(long pos) {
    HueStreamWrapperJNI.Action_SetEndPosition(swigCPtr, this, pos);
  }

  public AnimationEffect GetEffect() {
    long cPtr = HueStreamWrapperJNI.Action_GetEffect(swigCPtr, this);
    return (cPtr == 0) ? null : new AnimationEffect(cPtr, true);
  }

  public void SetEffect(AnimationEffect eff) {
    HueStreamWrapperJNI.Action_SetEffect(swigCPtr, this, AnimationEffect.getCPtr(eff), eff);
  }

  /**
   * Builds a default native Action and takes ownership of it through the raw-pointer constructor.
   */
  public Action() {
    this(HueStreamWrapperJNI.new_Action__SWIG_0(), true);
  }

  /**
   * The effect is passed both as a raw address and as the Java object; a null effect becomes
   * address 0.
   */
  public Action(String name, long startPosition, AnimationEffect effect, long endPosition, long length) {
    this(HueStreamWrapperJNI.new_Action__SWIG_1(name, startPosition, AnimationEffect.getCPtr(effect), effect, endPosition, length), true);
  }

  public Action(String name, long startPosition, AnimationEffect effect, long endPosition) {
    this(HueStreamWrapperJNI.new_Action__SWIG_2(name, startPosition, AnimationEffect.getCPtr(effect), effect, endPosition), true);
  }

  /**
   * Read once through JNI when the class is loaded.
   */
  public static final String type = HueStreamWrapperJNI.Action_type_get();
}
