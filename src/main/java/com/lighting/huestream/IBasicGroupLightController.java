/*
 * Wraps a native group light controller behind a long address, so Java code can switch the group
 * on, set brightness, xy color, a preset or a scene. Each setter forwards the address and its
 * arguments to one HueStreamWrapperJNI entry. delete, called directly or from finalize, frees an
 * owned native object once and zeroes the address. LightPreset maps four presets to the ints 0 to
 * 3 that the native SetPreset calls receive.
 */
package com.lighting.huestream;

public class IBasicGroupLightController {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; it is public, so other code can take or hand back
   * ownership.
   */
  public transient boolean swigCMemOwn;

  public IBasicGroupLightController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IBasicGroupLightController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and the flag is cleared before the native delete, so a direct call racing the
   * finalizer frees the object at most once. A non-owning wrapper only drops its address.
   * Afterwards every method here passes 0 as the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IBasicGroupLightController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SetActiveBridge(Bridge bridge) {
    // Passing this and bridge with their addresses keeps both Java wrappers reachable during the
    // native call, so neither finalizer can free its object mid-call.
    HueStreamWrapperJNI.IBasicGroupLightController_SetActiveBridge(swigCPtr, this, Bridge.getCPtr(bridge), bridge);
  }

  public void SetBrightness(double brightness) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetBrightness(swigCPtr, this, brightness);
  }

  public void SetColor(double x, double y) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetColor(swigCPtr, this, x, y);
  }

  public void SetOn(boolean on) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetOn(swigCPtr, this, on);
  }

  public void SetPreset(IBasicGroupLightController.LightPreset preset, boolean asBackup) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetPreset__SWIG_0(swigCPtr, this, preset.swigValue(), asBackup);
  }

  /**
   * The overloads without asBackup call their own native entry instead of filling in a default
   * here.
   */
  public void SetPreset(IBasicGroupLightController.LightPreset preset) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetPreset__SWIG_1(swigCPtr, this, preset.swigValue());
  }

  public void SetPreset(double x, double y, double brightness, boolean asBackup) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetPreset__SWIG_2(swigCPtr, this, x, y, brightness, asBackup);
  }

  public void SetPreset(double x, double y, double brightness) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetPreset__SWIG_3(swigCPtr, this, x, y, brightness);
  }

  public void SetScene(String sceneId) {
    HueStreamWrapperJNI.IBasicGroupLightController_SetScene(swigCPtr, this, sceneId);
  }

  public final static class LightPreset {
    public final static IBasicGroupLightController.LightPreset LIGHT_PRESET_RELAX = new IBasicGroupLightController.LightPreset("LIGHT_PRESET_RELAX");
    public final static IBasicGroupLightController.LightPreset LIGHT_PRESET_READ = new IBasicGroupLightController.LightPreset("LIGHT_PRESET_READ");
    public final static IBasicGroupLightController.LightPreset LIGHT_PRESET_CONCENTRATE = new IBasicGroupLightController.LightPreset("LIGHT_PRESET_CONCENTRATE");
    public final static IBasicGroupLightController.LightPreset LIGHT_PRESET_ENERGIZE = new IBasicGroupLightController.LightPreset("LIGHT_PRESET_ENERGIZE");

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    /**
     * The fast path indexes the array when a value equals its position, so 2 finds
     * LIGHT_PRESET_CONCENTRATE. Otherwise it scans all four, and a value such as 7 matches none
     * and throws.
     */
    public static IBasicGroupLightController.LightPreset swigToEnum(int swigValue) {
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + IBasicGroupLightController.LightPreset.class + " with value " + swigValue);
    }

    private LightPreset(String swigName) {
      this.swigName = swigName;
      // The constants above run this before the swigNext initializer below and read its default 0,
      // so they get 0, 1, 2 and 3 in declaration order. The later reset to 0 leaves them
      // unchanged.
      this.swigValue = swigNext++;
    }

    private LightPreset(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private LightPreset(String swigName, IBasicGroupLightController.LightPreset swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static IBasicGroupLightController.LightPreset[] swigValues = { LIGHT_PRESET_RELAX, LIGHT_PRESET_READ, LIGHT_PRESET_CONCENTRATE, LIGHT_PRESET_ENERGIZE };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
  }

}
