/*
 * Keeps its own handle beside the upcast base handle; delete frees the derived one if owned, then
 * the base's.
 */
package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's ColorAnimationEffect: an effect whose colour is driven by one animation per channel.
 */
public class ColorAnimationEffect extends AnimationEffect {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public ColorAnimationEffect(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.ColorAnimationEffect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ColorAnimationEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_ColorAnimationEffect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void SetColorAnimation(Animation r, Animation g, Animation b) {
    HueStreamWrapperJNI.ColorAnimationEffect_SetColorAnimation(swigCPtr, this, Animation.getCPtr(r), r, Animation.getCPtr(g), g, Animation.getCPtr(b), b);
  }

  public Color GetColor(Light light) {
    return new Color(HueStreamWrapperJNI.ColorAnimationEffect_GetColor(swigCPtr, this, Light.getCPtr(light), light), true);
  }

}
