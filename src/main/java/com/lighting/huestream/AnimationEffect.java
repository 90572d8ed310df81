/*
 * Wraps a native AnimationEffect, an Effect that can be enabled, rendered and given a speed
 * Animation, forwarding each call through HueStreamWrapperJNI. Construction stores its own pointer
 * and gives the Effect base an upcast one, and delete releases them in that order. Results that
 * are native objects, such as the animation list and the speed, come back as new owning wrappers
 * made on each call.
 */
package com.lighting.huestream;

public class AnimationEffect extends Effect {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public AnimationEffect(long cPtr, boolean cMemoryOwn) {
    // The base is always marked as owner of the upcast handle, while this class's flag follows
    // cMemoryOwn.
    super(HueStreamWrapperJNI.AnimationEffect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AnimationEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so the native object is freed at most once; after the derived pointer is zeroed,
   * the Effect base frees its own handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_AnimationEffect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.AnimationEffect_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void Deserialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.AnimationEffect_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void Enable() {
    HueStreamWrapperJNI.AnimationEffect_Enable(swigCPtr, this);
  }

  public void Disable() {
    HueStreamWrapperJNI.AnimationEffect_Disable(swigCPtr, this);
  }

  public void SetPlayer(SWIGTYPE_p_PlayerPtr player) {
    // Only the raw address of player is passed, with no Java object kept alongside it.
    HueStreamWrapperJNI.AnimationEffect_SetPlayer(swigCPtr, this, SWIGTYPE_p_PlayerPtr.getCPtr(player));
  }

  public AnimationVector GetAnimations() {
    // Wrapped as an owning AnimationVector; a zero pointer becomes null.
    long cPtr = HueStreamWrapperJNI.AnimationEffect_GetAnimations(swigCPtr, this);
    return (cPtr == 0) ? null : new AnimationVector(cPtr, true);
  }

  public double GetLength() {
    return HueStreamWrapperJNI.AnimationEffect_GetLength(swigCPtr, this);
  }

  public Animation getSpeed() {
    // Reads the native Speed field directly, while GetSpeed goes through a native method; both
    // build a new owning Animation, or return null on a zero pointer.
    long cPtr = HueStreamWrapperJNI.AnimationEffect_Speed_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void setSpeed(Animation val) {
    HueStreamWrapperJNI.AnimationEffect_Speed_set(swigCPtr, this, Animation.getCPtr(val), val);
  }

  public static String getAttributeSpeed() {
    return HueStreamWrapperJNI.AnimationEffect_AttributeSpeed_get();
  }

  /**
   * Static, so the value is shared by all AnimationEffect instances.
   */
  public static void setAttributeSpeed(String value) {
    HueStreamWrapperJNI.AnimationEffect_AttributeSpeed_set(value);
  }

  public boolean IsEndless() {
    return HueStreamWrapperJNI.AnimationEffect_IsEndless(swigCPtr, this);
  }

  public Animation GetSpeed() {
    long cPtr = HueStreamWrapperJNI.AnimationEffect_GetSpeed(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void SetSpeed(Animation a) {
    HueStreamWrapperJNI.AnimationEffect_SetSpeed(swigCPtr, this, Animation.getCPtr(a), a);
  }

  /**
   * A separate native entry point from SetSpeed and setSpeed, each taking the Animation's address
   * and the Java object.
   */
  public void SetSpeedAnimation(Animation a) {
    HueStreamWrapperJNI.AnimationEffect_SetSpeedAnimation(swigCPtr, this, Animation.getCPtr(a), a);
  }

  public void Render() {
    HueStreamWrapperJNI.AnimationEffect_Render(swigCPtr, this);
  }

}
