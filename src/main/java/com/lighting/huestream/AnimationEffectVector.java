/*
 * Wraps a native vector of AnimationEffect objects, giving size, capacity, add, get and set
 * through HueStreamWrapperJNI calls that take the stored pointer. Vectors made by the public
 * constructors own their native storage, which delete or finalize frees once.
 */
package com.lighting.huestream;

public class AnimationEffectVector {
  private transient long swigCPtr;
  /**
   * Public and changeable, so outside code decides whether delete frees the native vector.
   */
  public transient boolean swigCMemOwn;

  public AnimationEffectVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AnimationEffectVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized; ownership is dropped before the native delete, and the pointer is zeroed so
   * repeated calls are harmless no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_AnimationEffectVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AnimationEffectVector() {
    this(HueStreamWrapperJNI.new_AnimationEffectVector__SWIG_0(), true);
  }

  /**
   * Starts the native vector with count elements already present.
   */
  public AnimationEffectVector(long count) {
    this(HueStreamWrapperJNI.new_AnimationEffectVector__SWIG_1(count), true);
  }

  public long capacity() {
    return HueStreamWrapperJNI.AnimationEffectVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    HueStreamWrapperJNI.AnimationEffectVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return HueStreamWrapperJNI.AnimationEffectVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    HueStreamWrapperJNI.AnimationEffectVector_clear(swigCPtr, this);
  }

  public void add(AnimationEffect x) {
    // A null element is sent as address 0, along with the Java object.
    HueStreamWrapperJNI.AnimationEffectVector_add(swigCPtr, this, AnimationEffect.getCPtr(x), x);
  }

  public AnimationEffect get(int i) {
    // Builds a fresh owning AnimationEffect wrapper for each read, or null if the element's
    // pointer is zero.
    long cPtr = HueStreamWrapperJNI.AnimationEffectVector_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new AnimationEffect(cPtr, true);
  }

  public void set(int i, AnimationEffect val) {
    HueStreamWrapperJNI.AnimationEffectVector_set(swigCPtr, this, i, AnimationEffect.getCPtr(val), val);
  }

  public long size() {
    return HueStreamWrapperJNI.AnimationEffectVector_size(swigCPtr, this);
  }

}
