/*
 * Wraps an area-based colour effect behind a long handle and forwards each call to
 * HueStreamWrapperJNI. Callers give it areas with AddArea, SetArea or SetAreas, and GetColor
 * returns a new Color for a given Light. Teardown follows the same two-handle pattern as Area,
 * with ColorAnimationEffect receiving the upcast handle.
 */
package com.lighting.huestream;

public class AreaEffect extends ColorAnimationEffect {
  public static final String type = HueStreamWrapperJNI.AreaEffect_type_get();
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public AreaEffect(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.AreaEffect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static String getAttributeAreas() {
    return HueStreamWrapperJNI.AreaEffect_AttributeAreas_get();
  }

  public static long getCPtr(AreaEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static void setAttributeAreas(String value) {
    HueStreamWrapperJNI.AreaEffect_AttributeAreas_set(value);
  }

  public void AddArea(IArea area) {
    HueStreamWrapperJNI.AreaEffect_AddArea(swigCPtr, this, IArea.getCPtr(area), area);
  }

  @Override
  public void Deserialize(SWIGTYPE_p_JSONNode object) {
    HueStreamWrapperJNI.AreaEffect_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(object));
  }

  /**
   * GetAreas wraps the result with ownership true, while getAreas below uses false, so only the
   * former's delete() calls delete_AreaVector; both give null for a zero handle.
   */
  public AreaVector GetAreas() {
    long cPtr = HueStreamWrapperJNI.AreaEffect_GetAreas(swigCPtr, this);
    return (cPtr == 0) ? null : new AreaVector(cPtr, true);
  }

  /**
   * Each call returns a new Color wrapper that owns its handle.
   */
  @Override
  public Color GetColor(Light light) {
    return new Color(HueStreamWrapperJNI.AreaEffect_GetColor(swigCPtr, this, Light.getCPtr(light), light), true);
  }

  @Override
  public String GetTypeName() {
    return HueStreamWrapperJNI.AreaEffect_GetTypeName(swigCPtr, this);
  }

  @Override
  public void Serialize(SWIGTYPE_p_JSONNode object) {
    HueStreamWrapperJNI.AreaEffect_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(object));
  }

  public void SetArea(IArea area) {
    HueStreamWrapperJNI.AreaEffect_SetArea(swigCPtr, this, IArea.getCPtr(area), area);
  }

  public void SetAreas(AreaVector areas) {
    HueStreamWrapperJNI.AreaEffect_SetAreas(swigCPtr, this, AreaVector.getCPtr(areas), areas);
  }

  /**
   * Same order as Area.delete(): release this class's handle only if owned, zero it, then always
   * call super.delete().
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_AreaEffect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  public void finalize() {
    delete();
  }

  public AreaVector getAreas() {
    long cPtr = HueStreamWrapperJNI.AreaEffect_Areas_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AreaVector(cPtr, false);
  }

  public void setAreas(AreaVector value) {
    HueStreamWrapperJNI.AreaEffect_Areas_set(swigCPtr, this, AreaVector.getCPtr(value), value);
  }

  /**
   * The shorter overloads drop trailing arguments; the matching new_AreaEffect__SWIG entry point
   * decides what is used for a missing lightSource or combine.
   */
  public AreaEffect(String name, long lightSource, boolean combine) {
    this(HueStreamWrapperJNI.new_AreaEffect__SWIG_0(name, lightSource, combine), true);
  }

  public AreaEffect(String name, long lightSource) {
    this(HueStreamWrapperJNI.new_AreaEffect__SWIG_1(name, lightSource), true);
  }

  public AreaEffect(String name) {
    this(HueStreamWrapperJNI.new_AreaEffect__SWIG_2(name), true);
  }

  public AreaEffect() {
    this(HueStreamWrapperJNI.new_AreaEffect__SWIG_3(), true);
  }

}
