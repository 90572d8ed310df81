package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's ConstantAnimation: an animation that holds one value, for a length in milliseconds or endlessly.
 */
public class ConstantAnimation extends RepeatableAnimation {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public ConstantAnimation(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.ConstantAnimation_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ConstantAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_ConstantAnimation(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public ConstantAnimation(double value, double lengthMs) {
    this(HueStreamWrapperJNI.new_ConstantAnimation__SWIG_0(value, lengthMs), true);
  }

  public ConstantAnimation(double value) {
    this(HueStreamWrapperJNI.new_ConstantAnimation__SWIG_1(value), true);
  }

}
