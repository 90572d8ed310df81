package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's SequenceAnimation: animations played one after the other.
 */
public class SequenceAnimation extends RepeatableAnimation {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public SequenceAnimation(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.SequenceAnimation_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SequenceAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_SequenceAnimation(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public SequenceAnimation() {
    this(HueStreamWrapperJNI.new_SequenceAnimation(), true);
  }

  public void Append(Animation animation) {
    HueStreamWrapperJNI.SequenceAnimation_Append(swigCPtr, this, Animation.getCPtr(animation), animation);
  }

}
