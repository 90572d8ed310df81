/*
 * Java handle for a native radial colour effect whose angle and colour state live in native
 * memory, since every method forwards its own pointer plus this to HueStreamWrapperJNI. The
 * pointer-taking constructor gives ColorAnimationEffect an upcast pointer marked as owned, and it
 * keeps its own pointer and ownership flag for delete. The public constructors create the native
 * object and claim ownership through that constructor.
 */
package com.lighting.huestream;

public class RadialEffect extends ColorAnimationEffect {
  private transient long swigCPtr;
  private boolean swigCMemOwnDerived;

  public RadialEffect(long cPtr, boolean cMemoryOwn) {
    // The superclass gets RadialEffect_SWIGSmartPtrUpcast(cPtr) with ownership true, whatever
    // cMemoryOwn is, so base and derived ownership are tracked separately.
    super(HueStreamWrapperJNI.RadialEffect_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(RadialEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getAttributeAngle() {
    return HueStreamWrapperJNI.RadialEffect_AttributeAngle_get();
  }

  public static void setAttributeAngle(String value) {
    HueStreamWrapperJNI.RadialEffect_AttributeAngle_set(value);
  }

  public void Deserialize(SWIGTYPE_p_JSONNode stateObject) {
    HueStreamWrapperJNI.RadialEffect_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(stateObject));
  }

  public void Enable() {
    HueStreamWrapperJNI.RadialEffect_Enable(swigCPtr, this);
  }

  public double GetAngle() {
    return HueStreamWrapperJNI.RadialEffect_GetAngle(swigCPtr, this);
  }

  public Color GetColor(Light light) {
    return new Color(HueStreamWrapperJNI.RadialEffect_GetColor(swigCPtr, this, Light.getCPtr(light), light), true);
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.RadialEffect_GetTypeName(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.RadialEffect_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetAngle(double value) {
    HueStreamWrapperJNI.RadialEffect_SetAngle(swigCPtr, this, value);
  }

  public void UpdateGroup(Group group) {
    HueStreamWrapperJNI.RadialEffect_UpdateGroup(swigCPtr, this, Group.getCPtr(group), group);
  }

  /**
   * Releases this class's pointer only while it is owned and clears the flag first. It then always
   * runs super.delete so the upcast pointer is handled too, and a second call finds swigCPtr at 0
   * and only reaches super.delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_RadialEffect(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void finalize() {
    delete();
  }

  /**
   * Read from native code once, when the class is initialized.
   */
  public static final String type = HueStreamWrapperJNI.RadialEffect_type_get();

  /**
   * Calls RadialEffect_Angle_get, a different native entry point from the one GetAngle uses.
   */
  public double getAngle() {
    return HueStreamWrapperJNI.RadialEffect_Angle_get(swigCPtr, this);
  }

  public void setAngle(double value) {
    HueStreamWrapperJNI.RadialEffect_Angle_set(swigCPtr, this, value);
  }

  public RadialEffect(String id, long startTime) {
    this(HueStreamWrapperJNI.new_RadialEffect__SWIG_0(id, startTime), true);
  }

  public RadialEffect(String id) {
    this(HueStreamWrapperJNI.new_RadialEffect__SWIG_1(id), true);
  }

  public RadialEffect() {
    this(HueStreamWrapperJNI.new_RadialEffect__SWIG_2(), true);
  }

}
