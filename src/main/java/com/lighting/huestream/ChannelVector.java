/*
 * Wraps a native vector of channels through a JNI handle, offering size, capacity, reserve, clear,
 * add, and indexed get and set, with delete or finalize releasing the native vector only when it
 * is owned.
 */
package com.lighting.huestream;

public class ChannelVector {
  private transient long swigCPtr;
  /**
   * Public, and clearing it stops delete from freeing the native vector.
   */
  public transient boolean swigCMemOwn;

  public ChannelVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ChannelVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees only when owned and then zeroes the handle, so later calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_ChannelVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ChannelVector() {
    this(HueStreamWrapperJNI.new_ChannelVector__SWIG_0(), true);
  }

  public ChannelVector(long n) {
    this(HueStreamWrapperJNI.new_ChannelVector__SWIG_1(n), true);
  }

  public long size() {
    return HueStreamWrapperJNI.ChannelVector_size(swigCPtr, this);
  }

  public long capacity() {
    return HueStreamWrapperJNI.ChannelVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    HueStreamWrapperJNI.ChannelVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return HueStreamWrapperJNI.ChannelVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    HueStreamWrapperJNI.ChannelVector_clear(swigCPtr, this);
  }

  public void add(Channel x) {
    HueStreamWrapperJNI.ChannelVector_add(swigCPtr, this, Channel.getCPtr(x), x);
  }

  /**
   * The index is an int while size returns a long; a non-zero result is wrapped as an owning
   * Channel, and 0 becomes null.
   */
  public Channel get(int i) {
    long cPtr = HueStreamWrapperJNI.ChannelVector_get(swigCPtr, this, i);
    return (cPtr == 0) ? null : new Channel(cPtr, true);
  }

  public void set(int i, Channel val) {
    HueStreamWrapperJNI.ChannelVector_set(swigCPtr, this, i, Channel.getCPtr(val), val);
  }

}
