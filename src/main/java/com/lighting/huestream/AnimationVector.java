/*
 * Wraps a native vector of Animation objects, with each list operation passing the stored pointer
 * to a matching HueStreamWrapperJNI call. The public constructors create and own the native
 * vector, and delete or finalize frees it once.
 */
package com.lighting.huestream;

public class AnimationVector {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public AnimationVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AnimationVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized so that only one caller can free the vector; the ownership flag is cleared before
   * the native delete, and the pointer is zeroed in every case.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_AnimationVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AnimationVector() {
    this(HueStreamWrapperJNI.new_AnimationVector__SWIG_0(), true);
  }

  /**
   * Starts with count elements, not just reserved capacity.
   */
  public AnimationVector(long count) {
    this(HueStreamWrapperJNI.new_AnimationVector__SWIG_1(count), true);
  }

  public long capacity() {
    return HueStreamWrapperJNI.AnimationVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    HueStreamWrapperJNI.AnimationVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return HueStreamWrapperJNI.AnimationVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    HueStreamWrapperJNI.AnimationVector_clear(swigCPtr, this);
  }

  public void add(Animation x) {
    HueStreamWrapperJNI.AnimationVector_add(swigCPtr, this, Animation.getCPtr(x), x);
  }

  public Animation get(int i) {
    // Each read returns a new owning Animation wrapper, so repeated gets of one index give
    // distinct Java objects; a zero pointer yields null.
    long cPtr = HueStreamWrapperJNI.AnimationVector_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void set(int i, Animation val) {
    HueStreamWrapperJNI.AnimationVector_set(swigCPtr, this, i, Animation.getCPtr(val), val);
  }

  public long size() {
    return HueStreamWrapperJNI.AnimationVector_size(swigCPtr, this);
  }

}
