/*
 * Wraps a native color, reached by a JNI handle, with red, green, blue and alpha values held as
 * doubles. Constructors build it from components, a packed integer, or values behind native double
 * pointers. Instance methods read, set, clamp or scale the values, write other forms through
 * out-parameter pointers, and serialize to or from a JSON node. Lifetime works as in Channel:
 * delete frees this class's handle when owned, then calls the Serializable base delete.
 */
package com.lighting.huestream;

public class Color extends Serializable {
  private boolean swigCMemOwnDerived;
  private transient long swigCPtr;

  /**
   * The base gets an upcast handle that it always owns; swigCMemOwnDerived decides only whether
   * delete frees swigCPtr.
   */
  public Color(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.Color_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(Color obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native free and zeroing the handle after it make repeated calls,
   * including finalize after delete, skip the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Color(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public Color() {
    this(HueStreamWrapperJNI.new_Color__SWIG_0(), true);
  }

  public Color(double r, double g, double b) {
    this(HueStreamWrapperJNI.new_Color__SWIG_1(r, g, b), true);
  }

  public Color(double r, double g, double b, double a) {
    this(HueStreamWrapperJNI.new_Color__SWIG_2(r, g, b, a), true);
  }

  /**
   * YxyIn here and RGBIn below are passed as raw native double pointers; a null wrapper sends 0.
   */
  public Color(SWIGTYPE_p_double YxyIn, double Ynorm, double scale) {
    this(HueStreamWrapperJNI.new_Color__SWIG_3(SWIGTYPE_p_double.getCPtr(YxyIn), Ynorm, scale), true);
  }

  public Color(SWIGTYPE_p_double RGBIn, double scale) {
    this(HueStreamWrapperJNI.new_Color__SWIG_4(SWIGTYPE_p_double.getCPtr(RGBIn), scale), true);
  }

  public Color(int colorHex, double a, double brightness) {
    this(HueStreamWrapperJNI.new_Color__SWIG_5(colorHex, a, brightness), true);
  }

  public void ApplyBrightness(double percentage) {
    HueStreamWrapperJNI.Color_ApplyBrightness(swigCPtr, this, percentage);
  }

  public void Clamp() {
    HueStreamWrapperJNI.Color_Clamp(swigCPtr, this);
  }

  public void Deserialize(SWIGTYPE_p_JSONNode json) {
    HueStreamWrapperJNI.Color_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(json));
  }

  public double GetAlpha() {
    return HueStreamWrapperJNI.Color_GetAlpha(swigCPtr, this);
  }

  public double GetB() {
    return HueStreamWrapperJNI.Color_GetB(swigCPtr, this);
  }

  public double GetCurrentBrightness() {
    return HueStreamWrapperJNI.Color_GetCurrentBrightness(swigCPtr, this);
  }

  public double GetG() {
    return HueStreamWrapperJNI.Color_GetG(swigCPtr, this);
  }

  public double GetR() {
    return HueStreamWrapperJNI.Color_GetR(swigCPtr, this);
  }

  /**
   * The vector of doubles comes back wrapped as an owning object.
   */
  public SWIGTYPE_p_std__vectorT_double_t GetRGBA() {
    return new SWIGTYPE_p_std__vectorT_double_t(HueStreamWrapperJNI.Color_GetRGBA(swigCPtr, this), true);
  }

  /**
   * Returns nothing; the values are delivered through the three native double pointers.
   */
  public void GetRawRGB(SWIGTYPE_p_double r, SWIGTYPE_p_double g, SWIGTYPE_p_double b) {
    HueStreamWrapperJNI.Color_GetRawRGB(swigCPtr, this, SWIGTYPE_p_double.getCPtr(r), SWIGTYPE_p_double.getCPtr(g), SWIGTYPE_p_double.getCPtr(b));
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Color_GetTypeName(swigCPtr, this);
  }

  /**
   * Uses the same out-parameter pattern as GetRawRGB, with Ynorm, xOut and yOut as native double
   * pointers.
   */
  public void GetYxy(SWIGTYPE_p_double Ynorm, SWIGTYPE_p_double xOut, SWIGTYPE_p_double yOut) {
    HueStreamWrapperJNI.Color_GetYxy(swigCPtr, this, SWIGTYPE_p_double.getCPtr(Ynorm), SWIGTYPE_p_double.getCPtr(xOut), SWIGTYPE_p_double.getCPtr(yOut));
  }

  public void Serialize(SWIGTYPE_p_JSONNode json) {
    HueStreamWrapperJNI.Color_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(json));
  }

  /**
   * The parameter is named r in all four of these setters, but it carries the value for the
   * component that each method names.
   */
  public void SetAlpha(double r) {
    HueStreamWrapperJNI.Color_SetAlpha(swigCPtr, this, r);
  }

  public void SetB(double r) {
    HueStreamWrapperJNI.Color_SetB(swigCPtr, this, r);
  }

  public void SetG(double r) {
    HueStreamWrapperJNI.Color_SetG(swigCPtr, this, r);
  }

  public void SetR(double r) {
    HueStreamWrapperJNI.Color_SetR(swigCPtr, this, r);
  }

  /**
   * The lower-case accessors use separate R_get and R_set style entry points rather than the GetR
   * and SetR ones.
   */
  public double getR() {
    return HueStreamWrapperJNI.Color_R_get(swigCPtr, this);
  }

  public void setR(double value) {
    HueStreamWrapperJNI.Color_R_set(swigCPtr, this, value);
  }

  public double getG() {
    return HueStreamWrapperJNI.Color_G_get(swigCPtr, this);
  }

  public void setG(double value) {
    HueStreamWrapperJNI.Color_G_set(swigCPtr, this, value);
  }

  public double getB() {
    return HueStreamWrapperJNI.Color_B_get(swigCPtr, this);
  }

  public void setB(double value) {
    HueStreamWrapperJNI.Color_B_set(swigCPtr, this, value);
  }

  public double getAlpha() {
    return HueStreamWrapperJNI.Color_Alpha_get(swigCPtr, this);
  }

  public void setAlpha(double value) {
    HueStreamWrapperJNI.Color_Alpha_set(swigCPtr, this, value);
  }

  /**
   * Read once at class initialization; the attribute accessors below use static native strings
   * shared by every Color instance.
   */
  public final static String type = HueStreamWrapperJNI.Color_type_get();
  static public String getAttributeR() { return HueStreamWrapperJNI.Color_AttributeR_get(); }
  static public void setAttributeR(String newValue) { HueStreamWrapperJNI.Color_AttributeR_set(newValue); }
  static public String getAttributeG() { return HueStreamWrapperJNI.Color_AttributeG_get(); }
  static public void setAttributeG(String newValue) { HueStreamWrapperJNI.Color_AttributeG_set(newValue); }
  static public String getAttributeB() { return HueStreamWrapperJNI.Color_AttributeB_get(); }
  static public void setAttributeB(String newValue) { HueStreamWrapperJNI.Color_AttributeB_set(newValue); }
  static public String getAttributeAlpha() { return HueStreamWrapperJNI.Color_AttributeAlpha_get(); }
  static public void setAttributeAlpha(String newValue) { HueStreamWrapperJNI.Color_AttributeAlpha_set(newValue); }

}
