/*
 * Wraps an area object reached through a long handle, forwarding every static and instance call to
 * HueStreamWrapperJNI together with that handle. Static getters and setters read and replace a
 * shared set of named areas and attribute-name strings, and each static getter builds a fresh Area
 * wrapper that owns what the call returned. Instance methods read and change one area's corners,
 * name and inverted flag, test points, clone it and move it to and from JSON. Each wrapper holds
 * two handles, its own in swigCPtr and an upcast one given to IArea, and delete() releases its own
 * before calling IArea.delete().
 */
package com.lighting.huestream;

public class Area extends IArea {
  /**
   * Read once when the class initialises, so the value stays fixed for as long as the class is
   * loaded.
   */
  public static final String type = HueStreamWrapperJNI.Area_type_get();
  /**
   * Handle for this object as an Area; set to zero by delete(), and handed out by getCPtr when
   * this area is passed to other calls.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() calls delete_Area on swigCPtr; kept apart from the ownership flag
   * IArea holds for the upcast handle.
   */
  private boolean swigCMemOwnDerived;

  /**
   * IArea always receives true for the upcast handle, whatever cMemoryOwn says; cMemoryOwn only
   * decides the delete_Area call in delete(). For example, new Area(h, false) still passes true to
   * IArea but never calls delete_Area(h).
   */
  public Area(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.Area_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A zero handle from the lookup yields null rather than an Area, so callers must check the
   * result; a found area comes back as a new wrapper that owns its handle.
   */
  public static Area GetKnownArea(String name) {
    long cPtr = HueStreamWrapperJNI.Area_GetKnownArea(name);
    return (cPtr == 0) ? null : new Area(cPtr, true);
  }

  /**
   * The vector wrapper is built with ownership true, unlike the one get_knownAreas returns.
   */
  public static SWIGTYPE_p_std__vectorT_huestream__Area_p_t InitKnownAreas() {
    return new SWIGTYPE_p_std__vectorT_huestream__Area_p_t(HueStreamWrapperJNI.Area_InitKnownAreas(), true);
  }

  /**
   * Each call wraps the returned handle in a new Area with ownership true, so two calls give two
   * distinct wrappers, each calling delete_Area on the handle it got when deleted. Every static
   * Area getter below has this shape, and none of them checks for a zero handle the way
   * GetKnownArea does.
   */
  public static Area getAll() {
    return new Area(HueStreamWrapperJNI.Area_All_get(), true);
  }

  /**
   * Attribute-name strings are fetched from HueStreamWrapperJNI on every call, unlike type, which
   * is cached once.
   */
  public static String getAttributeBottomRight() {
    return HueStreamWrapperJNI.Area_AttributeBottomRight_get();
  }

  public static String getAttributeInverted() {
    return HueStreamWrapperJNI.Area_AttributeInverted_get();
  }

  public static String getAttributeName() {
    return HueStreamWrapperJNI.Area_AttributeName_get();
  }

  public static String getAttributeTopLeft() {
    return HueStreamWrapperJNI.Area_AttributeTopLeft_get();
  }

  public static Area getBack() {
    return new Area(HueStreamWrapperJNI.Area_Back_get(), true);
  }

  public static Area getBackCenter() {
    return new Area(HueStreamWrapperJNI.Area_BackCenter_get(), true);
  }

  public static Area getBackHalf() {
    return new Area(HueStreamWrapperJNI.Area_BackHalf_get(), true);
  }

  public static Area getBackHalfCenter() {
    return new Area(HueStreamWrapperJNI.Area_BackHalfCenter_get(), true);
  }

  public static Area getBackHalfLeft() {
    return new Area(HueStreamWrapperJNI.Area_BackHalfLeft_get(), true);
  }

  public static Area getBackHalfRight() {
    return new Area(HueStreamWrapperJNI.Area_BackHalfRight_get(), true);
  }

  public static Area getBackLeft() {
    return new Area(HueStreamWrapperJNI.Area_BackLeft_get(), true);
  }

  public static Area getBackLeftQuarter() {
    return new Area(HueStreamWrapperJNI.Area_BackLeftQuarter_get(), true);
  }

  public static Area getBackRight() {
    return new Area(HueStreamWrapperJNI.Area_BackRight_get(), true);
  }

  public static Area getBackRightQuarter() {
    return new Area(HueStreamWrapperJNI.Area_BackRightQuarter_get(), true);
  }

  /**
   * Gives 0 for null, so every setter and constructor here can forward a null Area as a zero
   * handle without a check.
   */
  public static long getCPtr(Area obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static Area getCenter() {
    return new Area(HueStreamWrapperJNI.Area_Center_get(), true);
  }

  public static Area getCenterFB() {
    return new Area(HueStreamWrapperJNI.Area_CenterFB_get(), true);
  }

  public static Area getCenterLR() {
    return new Area(HueStreamWrapperJNI.Area_CenterLR_get(), true);
  }

  public static Area getCenterLeft() {
    return new Area(HueStreamWrapperJNI.Area_CenterLeft_get(), true);
  }

  public static Area getCenterRight() {
    return new Area(HueStreamWrapperJNI.Area_CenterRight_get(), true);
  }

  public static Area getFront() {
    return new Area(HueStreamWrapperJNI.Area_Front_get(), true);
  }

  public static Area getFrontCenter() {
    return new Area(HueStreamWrapperJNI.Area_FrontCenter_get(), true);
  }

  public static Area getFrontHalf() {
    return new Area(HueStreamWrapperJNI.Area_FrontHalf_get(), true);
  }

  public static Area getFrontHalfCenter() {
    return new Area(HueStreamWrapperJNI.Area_FrontHalfCenter_get(), true);
  }

  public static Area getFrontHalfLeft() {
    return new Area(HueStreamWrapperJNI.Area_FrontHalfLeft_get(), true);
  }

  public static Area getFrontHalfRight() {
    return new Area(HueStreamWrapperJNI.Area_FrontHalfRight_get(), true);
  }

  public static Area getFrontLeft() {
    return new Area(HueStreamWrapperJNI.Area_FrontLeft_get(), true);
  }

  public static Area getFrontLeftQuarter() {
    return new Area(HueStreamWrapperJNI.Area_FrontLeftQuarter_get(), true);
  }

  public static Area getFrontRight() {
    return new Area(HueStreamWrapperJNI.Area_FrontRight_get(), true);
  }

  public static Area getFrontRightQuarter() {
    return new Area(HueStreamWrapperJNI.Area_FrontRightQuarter_get(), true);
  }

  public static Area getLeft() {
    return new Area(HueStreamWrapperJNI.Area_Left_get(), true);
  }

  public static Area getLeftHalf() {
    return new Area(HueStreamWrapperJNI.Area_LeftHalf_get(), true);
  }

  public static Area getLeftHalfBack() {
    return new Area(HueStreamWrapperJNI.Area_LeftHalfBack_get(), true);
  }

  public static Area getLeftHalfCenter() {
    return new Area(HueStreamWrapperJNI.Area_LeftHalfCenter_get(), true);
  }

  public static Area getLeftHalfFront() {
    return new Area(HueStreamWrapperJNI.Area_LeftHalfFront_get(), true);
  }

  public static Area getRight() {
    return new Area(HueStreamWrapperJNI.Area_Right_get(), true);
  }

  public static Area getRightHalf() {
    return new Area(HueStreamWrapperJNI.Area_RightHalf_get(), true);
  }

  public static Area getRightHalfBack() {
    return new Area(HueStreamWrapperJNI.Area_RightHalfBack_get(), true);
  }

  public static Area getRightHalfCenter() {
    return new Area(HueStreamWrapperJNI.Area_RightHalfCenter_get(), true);
  }

  public static Area getRightHalfFront() {
    return new Area(HueStreamWrapperJNI.Area_RightHalfFront_get(), true);
  }

  /**
   * Wrapped with ownership false, unlike InitKnownAreas; a zero handle gives null.
   */
  public static SWIGTYPE_p_std__vectorT_huestream__Area_p_t get_knownAreas() {
    long cPtr = HueStreamWrapperJNI.Area__knownAreas_get();
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_huestream__Area_p_t(cPtr, false);
  }

  /**
   * Passes the handle from getCPtr together with the object itself; every static Area setter below
   * follows this shape.
   */
  public static void setAll(Area value) {
    HueStreamWrapperJNI.Area_All_set(Area.getCPtr(value), value);
  }

  /**
   * Replaces a shared attribute-name string through HueStreamWrapperJNI; the cached type field is
   * not touched.
   */
  public static void setAttributeBottomRight(String value) {
    HueStreamWrapperJNI.Area_AttributeBottomRight_set(value);
  }

  public static void setAttributeInverted(String value) {
    HueStreamWrapperJNI.Area_AttributeInverted_set(value);
  }

  public static void setAttributeName(String value) {
    HueStreamWrapperJNI.Area_AttributeName_set(value);
  }

  public static void setAttributeTopLeft(String value) {
    HueStreamWrapperJNI.Area_AttributeTopLeft_set(value);
  }

  public static void setBack(Area value) {
    HueStreamWrapperJNI.Area_Back_set(Area.getCPtr(value), value);
  }

  public static void setBackCenter(Area value) {
    HueStreamWrapperJNI.Area_BackCenter_set(Area.getCPtr(value), value);
  }

  public static void setBackHalf(Area value) {
    HueStreamWrapperJNI.Area_BackHalf_set(Area.getCPtr(value), value);
  }

  public static void setBackHalfCenter(Area value) {
    HueStreamWrapperJNI.Area_BackHalfCenter_set(Area.getCPtr(value), value);
  }

  public static void setBackHalfLeft(Area value) {
    HueStreamWrapperJNI.Area_BackHalfLeft_set(Area.getCPtr(value), value);
  }

  public static void setBackHalfRight(Area value) {
    HueStreamWrapperJNI.Area_BackHalfRight_set(Area.getCPtr(value), value);
  }

  public static void setBackLeft(Area value) {
    HueStreamWrapperJNI.Area_BackLeft_set(Area.getCPtr(value), value);
  }

  public static void setBackLeftQuarter(Area value) {
    HueStreamWrapperJNI.Area_BackLeftQuarter_set(Area.getCPtr(value), value);
  }

  public static void setBackRight(Area value) {
    HueStreamWrapperJNI.Area_BackRight_set(Area.getCPtr(value), value);
  }

  public static void setBackRightQuarter(Area value) {
    HueStreamWrapperJNI.Area_BackRightQuarter_set(Area.getCPtr(value), value);
  }

  public static void setCenter(Area value) {
    HueStreamWrapperJNI.Area_Center_set(Area.getCPtr(value), value);
  }

  public static void setCenterFB(Area value) {
    HueStreamWrapperJNI.Area_CenterFB_set(Area.getCPtr(value), value);
  }

  public static void setCenterLR(Area value) {
    HueStreamWrapperJNI.Area_CenterLR_set(Area.getCPtr(value), value);
  }

  public static void setCenterLeft(Area value) {
    HueStreamWrapperJNI.Area_CenterLeft_set(Area.getCPtr(value), value);
  }

  public static void setCenterRight(Area value) {
    HueStreamWrapperJNI.Area_CenterRight_set(Area.getCPtr(value), value);
  }

  public static void setFront(Area value) {
    HueStreamWrapperJNI.Area_Front_set(Area.getCPtr(value), value);
  }

  public static void setFrontCenter(Area value) {
    HueStreamWrapperJNI.Area_FrontCenter_set(Area.getCPtr(value), value);
  }

  public static void setFrontHalf(Area value) {
    HueStreamWrapperJNI.Area_FrontHalf_set(Area.getCPtr(value), value);
  }

  public static void setFrontHalfCenter(Area value) {
    HueStreamWrapperJNI.Area_FrontHalfCenter_set(Area.getCPtr(value), value);
  }

  public static void setFrontHalfLeft(Area value) {
    HueStreamWrapperJNI.Area_FrontHalfLeft_set(Area.getCPtr(value), value);
  }

  public static void setFrontHalfRight(Area value) {
    HueStreamWrapperJNI.Area_FrontHalfRight_set(Area.getCPtr(value), value);
  }

  public static void setFrontLeft(Area value) {
    HueStreamWrapperJNI.Area_FrontLeft_set(Area.getCPtr(value), value);
  }

  public static void setFrontLeftQuarter(Area value) {
    HueStreamWrapperJNI.Area_FrontLeftQuarter_set(Area.getCPtr(value), value);
  }

  public static void setFrontRight(Area value) {
    HueStreamWrapperJNI.Area_FrontRight_set(Area.getCPtr(value), value);
  }

  public static void setFrontRightQuarter(Area value) {
    HueStreamWrapperJNI.Area_FrontRightQuarter_set(Area.getCPtr(value), value);
  }

  public static void setLeft(Area value) {
    HueStreamWrapperJNI.Area_Left_set(Area.getCPtr(value), value);
  }

  public static void setLeftHalf(Area value) {
    HueStreamWrapperJNI.Area_LeftHalf_set(Area.getCPtr(value), value);
  }

  public static void setLeftHalfBack(Area value) {
    HueStreamWrapperJNI.Area_LeftHalfBack_set(Area.getCPtr(value), value);
  }

  public static void setLeftHalfCenter(Area value) {
    HueStreamWrapperJNI.Area_LeftHalfCenter_set(Area.getCPtr(value), value);
  }

  public static void setLeftHalfFront(Area value) {
    HueStreamWrapperJNI.Area_LeftHalfFront_set(Area.getCPtr(value), value);
  }

  public static void setRight(Area value) {
    HueStreamWrapperJNI.Area_Right_set(Area.getCPtr(value), value);
  }

  public static void setRightHalf(Area value) {
    HueStreamWrapperJNI.Area_RightHalf_set(Area.getCPtr(value), value);
  }

  public static void setRightHalfBack(Area value) {
    HueStreamWrapperJNI.Area_RightHalfBack_set(Area.getCPtr(value), value);
  }

  public static void setRightHalfCenter(Area value) {
    HueStreamWrapperJNI.Area_RightHalfCenter_set(Area.getCPtr(value), value);
  }

  public static void setRightHalfFront(Area value) {
    HueStreamWrapperJNI.Area_RightHalfFront_set(Area.getCPtr(value), value);
  }

  /**
   * Only the handle is passed here, not the wrapper object, unlike the Area setters.
   */
  public static void set_knownAreas(SWIGTYPE_p_std__vectorT_huestream__Area_p_t value) {
    HueStreamWrapperJNI.Area__knownAreas_set(SWIGTYPE_p_std__vectorT_huestream__Area_p_t.getCPtr(value));
  }

  /**
   * The copy comes back as a plain IArea wrapper that owns its handle, not as an Area, so
   * Area-only methods are not available on it; a zero handle gives null.
   */
  @Override
  public IArea Clone() {
    long cPtr = HueStreamWrapperJNI.Area_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new IArea(cPtr, true);
  }

  @Override
  public void Deserialize(SWIGTYPE_p_JSONNode object) {
    HueStreamWrapperJNI.Area_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(object));
  }

  /**
   * Each call returns a new Location wrapper that owns its handle; getBottomRight below does the
   * same through a different HueStreamWrapperJNI entry point.
   */
  public Location GetBottomRight() {
    return new Location(HueStreamWrapperJNI.Area_GetBottomRight(swigCPtr, this), true);
  }

  /**
   * Returns a Java String, whereas getName returns a SWIGTYPE_p_string wrapper.
   */
  public String GetName() {
    return HueStreamWrapperJNI.Area_GetName(swigCPtr, this);
  }

  public Location GetTopLeft() {
    return new Location(HueStreamWrapperJNI.Area_GetTopLeft(swigCPtr, this), true);
  }

  @Override
  public String GetTypeName() {
    return HueStreamWrapperJNI.Area_GetTypeName(swigCPtr, this);
  }

  /**
   * Reads through Area_Inverted, while getIsInverted reads through Area_IsInverted_get.
   */
  public boolean Inverted() {
    return HueStreamWrapperJNI.Area_Inverted(swigCPtr, this);
  }

  @Override
  public void Serialize(SWIGTYPE_p_JSONNode object) {
    HueStreamWrapperJNI.Area_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(object));
  }

  /**
   * The Location is passed as its handle plus the object; SetTopLeft and the lower-case Location
   * setters take the same arguments.
   */
  public void SetBottomRight(Location bottomRight) {
    HueStreamWrapperJNI.Area_SetBottomRight(swigCPtr, this, Location.getCPtr(bottomRight), bottomRight);
  }

  public void SetInverted(boolean inverted) {
    HueStreamWrapperJNI.Area_SetInverted(swigCPtr, this, inverted);
  }

  public void SetName(String name) {
    HueStreamWrapperJNI.Area_SetName(swigCPtr, this, name);
  }

  public void SetTopLeft(Location topLeft) {
    HueStreamWrapperJNI.Area_SetTopLeft(swigCPtr, this, Location.getCPtr(topLeft), topLeft);
  }

  /**
   * Synchronized so an explicit call and the finalizer cannot both release the handle. The
   * ownership flag is cleared before delete_Area and swigCPtr is zeroed afterwards, so a second
   * call skips straight to super.delete(); for example, after an explicit delete() the finalizer
   * finds swigCPtr at 0 and only reaches IArea.delete().
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Area(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * An Area that was never deleted explicitly still runs delete() when the garbage collector
   * finalizes it.
   */
  @Override
  public void finalize() {
    delete();
  }

  /**
   * Lower-case accessors use the field entry points (_get and _set) rather than the Get and Set
   * methods above; each getter returns a new owning wrapper.
   */
  public Location getBottomRight() {
    return new Location(HueStreamWrapperJNI.Area_BottomRight_get(swigCPtr, this), true);
  }

  public boolean getIsInverted() {
    return HueStreamWrapperJNI.Area_IsInverted_get(swigCPtr, this);
  }

  /**
   * Returns an owning SWIGTYPE_p_string wrapper rather than a Java String; GetName gives the plain
   * text.
   */
  public SWIGTYPE_p_string getName() {
    return new SWIGTYPE_p_string(HueStreamWrapperJNI.Area_Name_get(swigCPtr, this), true);
  }

  public Location getTopLeft() {
    return new Location(HueStreamWrapperJNI.Area_TopLeft_get(swigCPtr, this), true);
  }

  /**
   * Overrides IArea, so a caller holding an IArea reference to this object reaches Area_isInArea.
   */
  @Override
  public boolean isInArea(Location point) {
    return HueStreamWrapperJNI.Area_isInArea(swigCPtr, this, Location.getCPtr(point), point);
  }

  public void setBottomRight(Location value) {
    HueStreamWrapperJNI.Area_BottomRight_set(swigCPtr, this, Location.getCPtr(value), value);
  }

  public void setIsInverted(boolean value) {
    HueStreamWrapperJNI.Area_IsInverted_set(swigCPtr, this, value);
  }

  /**
   * Takes only the string wrapper's handle, not the wrapper object, unlike the Location setters.
   */
  public void setName(SWIGTYPE_p_string value) {
    HueStreamWrapperJNI.Area_Name_set(swigCPtr, this, SWIGTYPE_p_string.getCPtr(value));
  }

  public void setTopLeft(Location value) {
    HueStreamWrapperJNI.Area_TopLeft_set(swigCPtr, this, Location.getCPtr(value), value);
  }

  /**
   * Each constructor below gets a new object from HueStreamWrapperJNI and keeps ownership, so
   * delete() will call delete_Area on it.
   */
  public Area() {
    this(HueStreamWrapperJNI.new_Area__SWIG_0(), true);
  }

  public Area(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, String name, boolean inverted) {
    this(HueStreamWrapperJNI.new_Area__SWIG_1(topLeftX, topLeftY, bottomRightX, bottomRightY, name, inverted), true);
  }

  /**
   * Same as the six-argument form without the inverted flag; new_Area__SWIG_2 decides the value
   * used in its place.
   */
  public Area(double topLeftX, double topLeftY, double bottomRightX, double bottomRightY, String name) {
    this(HueStreamWrapperJNI.new_Area__SWIG_2(topLeftX, topLeftY, bottomRightX, bottomRightY, name), true);
  }

  /**
   * Corners arrive as Location handles plus their objects instead of four coordinates.
   */
  public Area(Location topLeft, Location bottomRight, String name, boolean inverted) {
    this(HueStreamWrapperJNI.new_Area__SWIG_3(Location.getCPtr(topLeft), topLeft, Location.getCPtr(bottomRight), bottomRight, name, inverted), true);
  }

  public Area(Location topLeft, Location bottomRight, String name) {
    this(HueStreamWrapperJNI.new_Area__SWIG_4(Location.getCPtr(topLeft), topLeft, Location.getCPtr(bottomRight), bottomRight, name), true);
  }

}
