/*
 * Wraps a native channel object, reached through JNI by a long handle, that holds a position and
 * four animations for the R, G, B and A components. Every instance method passes its own handle
 * plus the Java object to a HueStreamWrapperJNI entry point. Returned animations and locations
 * come back as new Java wrappers marked as owning their handles. Release goes through delete,
 * called directly or from finalize, which frees this class's handle and then calls the
 * Serializable base delete.
 */
package com.lighting.huestream;

public class Channel extends Serializable {
  /**
   * Decides whether delete must free swigCPtr; it is tracked apart from the base class, whose
   * ownership flag the constructor always sets to true.
   */
  private boolean swigCMemOwnDerived;
  private transient long swigCPtr;

  /**
   * The base class receives an upcast handle for the same native object, always as owned, while
   * this class owns swigCPtr only when cMemoryOwn is true.
   */
  public Channel(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.Channel_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Yields 0 for null, so callers can pass a missing Channel to native code as a null handle.
   */
  public static long getCPtr(Channel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the flag is cleared before the native free and the handle is
   * zeroed after it, so a second call, or finalize after an explicit delete, frees nothing twice;
   * the base delete still runs on every call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Channel(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void Deserialize(SWIGTYPE_p_JSONNode json) {
    HueStreamWrapperJNI.Channel_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(json));
  }

  /**
   * A 0 handle from native code means no animation and becomes null; otherwise the new wrapper is
   * marked as owning the returned handle.
   */
  public Animation GetA() {
    long cPtr = HueStreamWrapperJNI.Channel_GetA(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public Animation GetB() {
    long cPtr = HueStreamWrapperJNI.Channel_GetB(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public Animation GetG() {
    long cPtr = HueStreamWrapperJNI.Channel_GetG(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  /**
   * Unlike the animation getters, this never checks for a 0 handle, so it always returns a
   * Location object.
   */
  public Location GetPosition() {
    return new Location(HueStreamWrapperJNI.Channel_GetPosition(swigCPtr, this), true);
  }

  public Animation GetR() {
    long cPtr = HueStreamWrapperJNI.Channel_GetR(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Channel_GetTypeName(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode json) {
    HueStreamWrapperJNI.Channel_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(json));
  }

  /**
   * A null value is sent as handle 0 together with the null object.
   */
  public void SetA(Animation value) {
    HueStreamWrapperJNI.Channel_SetA(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public void SetB(Animation value) {
    HueStreamWrapperJNI.Channel_SetB(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public void SetG(Animation value) {
    HueStreamWrapperJNI.Channel_SetG(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public void SetPosition(Location value) {
    HueStreamWrapperJNI.Channel_SetPosition(swigCPtr, this, Location.getCPtr(value), value);
  }

  public void SetR(Animation value) {
    HueStreamWrapperJNI.Channel_SetR(swigCPtr, this, Animation.getCPtr(value), value);
  }

  /**
   * The lower-case accessors call the A_get and A_set style entry points, separate from the GetA
   * and SetA ones above, and map a 0 handle to null the same way.
   */
  public Animation getA() {
    long cPtr = HueStreamWrapperJNI.Channel_A_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void setA(Animation value) {
    HueStreamWrapperJNI.Channel_A_set(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public Animation getB() {
    long cPtr = HueStreamWrapperJNI.Channel_B_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void setB(Animation value) {
    HueStreamWrapperJNI.Channel_B_set(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public Animation getG() {
    long cPtr = HueStreamWrapperJNI.Channel_G_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void setG(Animation value) {
    HueStreamWrapperJNI.Channel_G_set(swigCPtr, this, Animation.getCPtr(value), value);
  }

  public Location getPosition() {
    return new Location(HueStreamWrapperJNI.Channel_Position_get(swigCPtr, this), true);
  }

  public void setPosition(Location value) {
    HueStreamWrapperJNI.Channel_Position_set(swigCPtr, this, Location.getCPtr(value), value);
  }

  public Animation getR() {
    long cPtr = HueStreamWrapperJNI.Channel_R_get(swigCPtr, this);
    return (cPtr == 0) ? null : new Animation(cPtr, true);
  }

  public void setR(Animation value) {
    HueStreamWrapperJNI.Channel_R_set(swigCPtr, this, Animation.getCPtr(value), value);
  }

  /**
   * Each argument goes over as its handle plus the object, with any null argument sent as handle
   * 0; the resulting channel is always owned.
   */
  public Channel(Location position, Animation r, Animation g, Animation b, Animation a) {
    this(HueStreamWrapperJNI.new_Channel__SWIG_0(Location.getCPtr(position), position, Animation.getCPtr(r), r, Animation.getCPtr(g), g, Animation.getCPtr(b), b, Animation.getCPtr(a), a), true);
  }

  public Channel() {
    this(HueStreamWrapperJNI.new_Channel__SWIG_1(), true);
  }

  /**
   * Read once from native code when the class is initialized.
   */
  public final static String type = HueStreamWrapperJNI.Channel_type_get();
  /**
   * These static accessors take no handle, so they read and write single native strings shared by
   * every Channel instance, not per-object state.
   */
  static public String getAttributePosition() { return HueStreamWrapperJNI.Channel_AttributePosition_get(); }
  static public void setAttributePosition(String newValue) { HueStreamWrapperJNI.Channel_AttributePosition_set(newValue); }
  static public String getAttributeA() { return HueStreamWrapperJNI.Channel_AttributeA_get(); }
  static public void setAttributeA(String newValue) { HueStreamWrapperJNI.Channel_AttributeA_set(newValue); }
  static public String getAttributeB() { return HueStreamWrapperJNI.Channel_AttributeB_get(); }
  static public void setAttributeB(String newValue) { HueStreamWrapperJNI.Channel_AttributeB_set(newValue); }
  static public String getAttributeG() { return HueStreamWrapperJNI.Channel_AttributeG_get(); }
  static public void setAttributeG(String newValue) { HueStreamWrapperJNI.Channel_AttributeG_set(newValue); }
  static public String getAttributeR() { return HueStreamWrapperJNI.Channel_AttributeR_get(); }
  static public void setAttributeR(String newValue) { HueStreamWrapperJNI.Channel_AttributeR_set(newValue); }

}
