/*
 * Wraps a list of IArea handles held behind a long handle, forwarding size, capacity, get, set,
 * add and clear to HueStreamWrapperJNI.
 */
package com.lighting.huestream;

public class AreaVector {
  private transient long swigCPtr;
  /**
   * Public, so other code can clear it, after which delete() will not call delete_AreaVector.
   */
  public transient boolean swigCMemOwn;

  public AreaVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(AreaVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void add(IArea value) {
    HueStreamWrapperJNI.AreaVector_add(swigCPtr, this, IArea.getCPtr(value), value);
  }

  public long capacity() {
    return HueStreamWrapperJNI.AreaVector_capacity(swigCPtr, this);
  }

  public void clear() {
    HueStreamWrapperJNI.AreaVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_AreaVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Each call wraps the element in a new IArea with ownership true, so two calls at the same index
   * give two wrappers; a zero handle gives null.
   */
  public IArea get(int index) {
    long cPtr = HueStreamWrapperJNI.AreaVector_get(swigCPtr, this, index);
    return (cPtr == 0) ? null : new IArea(cPtr, true);
  }

  public boolean isEmpty() {
    return HueStreamWrapperJNI.AreaVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    HueStreamWrapperJNI.AreaVector_reserve(swigCPtr, this, n);
  }

  public void set(int index, IArea value) {
    HueStreamWrapperJNI.AreaVector_set(swigCPtr, this, index, IArea.getCPtr(value), value);
  }

  /**
   * Sizes are long, while indexes are int.
   */
  public long size() {
    return HueStreamWrapperJNI.AreaVector_size(swigCPtr, this);
  }

  public AreaVector() {
    this(HueStreamWrapperJNI.new_AreaVector__SWIG_0(), true);
  }

  public AreaVector(long n) {
    this(HueStreamWrapperJNI.new_AreaVector__SWIG_1(n), true);
  }

}
