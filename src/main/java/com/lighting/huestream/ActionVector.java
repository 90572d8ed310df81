/*
 * Wraps a native vector of Action objects as a Java container whose every operation calls through
 * HueStreamWrapperJNI with the stored pointer. Instances own the native vector when built with the
 * public constructors, and delete or finalize frees it once.
 */
package com.lighting.huestream;

public class ActionVector {
  private transient long swigCPtr;
  /**
   * Public, so other code can clear it to stop delete from freeing a native vector it does not
   * own.
   */
  public transient boolean swigCMemOwn;

  public ActionVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ActionVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete and zeroes the pointer afterward, so later calls to
   * delete do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_ActionVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ActionVector() {
    this(HueStreamWrapperJNI.new_ActionVector__SWIG_0(), true);
  }

  /**
   * Creates a native vector holding count elements rather than only reserving space.
   */
  public ActionVector(long count) {
    this(HueStreamWrapperJNI.new_ActionVector__SWIG_1(count), true);
  }

  public long capacity() {
    return HueStreamWrapperJNI.ActionVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    HueStreamWrapperJNI.ActionVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return HueStreamWrapperJNI.ActionVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    HueStreamWrapperJNI.ActionVector_clear(swigCPtr, this);
  }

  public void add(Action x) {
    HueStreamWrapperJNI.ActionVector_add(swigCPtr, this, Action.getCPtr(x), x);
  }

  public Action get(int i) {
    // Each call wraps the result in a new owning Action; a zero pointer yields null.
    long cPtr = HueStreamWrapperJNI.ActionVector_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Action(cPtr, true);
  }

  public void set(int i, Action val) {
    HueStreamWrapperJNI.ActionVector_set(swigCPtr, this, i, Action.getCPtr(val), val);
  }

  public long size() {
    return HueStreamWrapperJNI.ActionVector_size(swigCPtr, this);
  }

}
