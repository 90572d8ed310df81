/*
 * Wraps a native light object behind a JNI handle: each instance holds a pointer into native
 * memory, and every accessor forwards that pointer plus this object to a HueStreamWrapperJNI call.
 * Instances built by the public constructors or by Clone own their native object. delete, which
 * finalize also calls, frees that object at most once and then lets Serializable release its own
 * upcast handle. Attribute name strings are class-level values read and written through static
 * calls that take no instance. Color and Location results come back as new owning wrappers, so
 * each returned wrapper frees its native object when deleted or finalized.
 */
package com.lighting.huestream;

public class Light extends Serializable {
  /**
   * Native address of this light; it is set to 0 by delete, after which instance calls pass
   * pointer 0 to native code.
   */
  private transient long swigCPtr;
  /**
   * Whether this wrapper must free the native light; this is separate from the ownership flag the
   * superclass keeps for its upcast handle.
   */
  private boolean swigCMemOwnDerived;

  /**
   * Gives the superclass an upcast of the same pointer, always marked as owned, while this class
   * records cMemoryOwn for the derived handle; passing false lets a wrapper refer to a native
   * light without ever freeing it.
   */
  public Light(long cPtr, boolean cMemoryOwn) {
    super(HueStreamWrapperJNI.Light_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null-safe unwrap used when passing a Light to native calls: a null reference becomes pointer
   * 0.
   */
  public static long getCPtr(Light obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Garbage-collection fallback; the checks inside delete make a later pass skip the native free
   * in this class if delete already ran.
   */
  public void finalize() {
    delete();
  }

  /**
   * Clears the owner flag before the native free and zeroes the pointer, so repeated or concurrent
   * calls (the method is synchronized) free the light at most once; super.delete runs every time,
   * even when this pointer was already 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        HueStreamWrapperJNI.delete_Light(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Read from native code once, during class initialization.
   */
  public static final String type = HueStreamWrapperJNI.Light_type_get();

  /**
   * These static getters, and the static setters further down, take no instance pointer, so they
   * read or change one class-wide value rather than a field of any Light.
   */
  public static String getAttributeArchetype() {
    return HueStreamWrapperJNI.Light_AttributeArchetype_get();
  }

  public static String getAttributeBrightness() {
    return HueStreamWrapperJNI.Light_AttributeBrightness_get();
  }

  public static String getAttributeColor() {
    return HueStreamWrapperJNI.Light_AttributeColor_get();
  }

  public static String getAttributeDynamic() {
    return HueStreamWrapperJNI.Light_AttributeDynamic_get();
  }

  public static String getAttributeDynamicEnabled() {
    return HueStreamWrapperJNI.Light_AttributeDynamicEnabled_get();
  }

  public static String getAttributeId() {
    return HueStreamWrapperJNI.Light_AttributeId_get();
  }

  public static String getAttributeIdV1() {
    return HueStreamWrapperJNI.Light_AttributeIdV1_get();
  }

  public static String getAttributeModel() {
    return HueStreamWrapperJNI.Light_AttributeModel_get();
  }

  public static String getAttributeName() {
    return HueStreamWrapperJNI.Light_AttributeName_get();
  }

  public static String getAttributeOn() {
    return HueStreamWrapperJNI.Light_AttributeOn_get();
  }

  public static String getAttributePosition() {
    return HueStreamWrapperJNI.Light_AttributePosition_get();
  }

  public static String getAttributeReachable() {
    return HueStreamWrapperJNI.Light_AttributeReachable_get();
  }

  /**
   * Returns null when native code yields pointer 0; otherwise the new Light owns the returned
   * native object.
   */
  public Light Clone() {
    long cPtr = HueStreamWrapperJNI.Light_Clone(swigCPtr, this);
    return (cPtr == 0) ? null : new Light(cPtr, true);
  }

  /**
   * Only the node's raw pointer is passed, not the wrapper object itself, unlike SetColor and
   * SetPosition which pass both.
   */
  public void Deserialize(SWIGTYPE_p_JSONNode value) {
    HueStreamWrapperJNI.Light_Deserialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(value));
  }

  public boolean Dynamic() {
    return HueStreamWrapperJNI.Light_Dynamic(swigCPtr, this);
  }

  public boolean DynamicEnabled() {
    return HueStreamWrapperJNI.Light_DynamicEnabled(swigCPtr, this);
  }

  public String GetArchetype() {
    return HueStreamWrapperJNI.Light_GetArchetype(swigCPtr, this);
  }

  public double GetBrightness() {
    return HueStreamWrapperJNI.Light_GetBrightness(swigCPtr, this);
  }

  /**
   * Wraps the returned pointer in a new Color marked as owner, so each call yields a separate
   * wrapper whose delete frees that native Color.
   */
  public Color GetColor() {
    return new Color(HueStreamWrapperJNI.Light_GetColor(swigCPtr, this), true);
  }

  public String GetId() {
    return HueStreamWrapperJNI.Light_GetId(swigCPtr, this);
  }

  public String GetIdV1() {
    return HueStreamWrapperJNI.Light_GetIdV1(swigCPtr, this);
  }

  public String GetModel() {
    return HueStreamWrapperJNI.Light_GetModel(swigCPtr, this);
  }

  public String GetName() {
    return HueStreamWrapperJNI.Light_GetName(swigCPtr, this);
  }

  /**
   * Same ownership rule as GetColor: the returned Location owns the native object it wraps.
   */
  public Location GetPosition() {
    return new Location(HueStreamWrapperJNI.Light_GetPosition(swigCPtr, this), true);
  }

  public String GetTypeName() {
    return HueStreamWrapperJNI.Light_GetTypeName(swigCPtr, this);
  }

  public boolean On() {
    return HueStreamWrapperJNI.Light_On(swigCPtr, this);
  }

  public boolean Reachable() {
    return HueStreamWrapperJNI.Light_Reachable(swigCPtr, this);
  }

  public void Serialize(SWIGTYPE_p_JSONNode node) {
    HueStreamWrapperJNI.Light_Serialize(swigCPtr, this, SWIGTYPE_p_JSONNode.getCPtr(node));
  }

  public void SetArchetype(String value) {
    HueStreamWrapperJNI.Light_SetArchetype(swigCPtr, this, value);
  }

  public void SetBrightness(double brightness) {
    HueStreamWrapperJNI.Light_SetBrightness(swigCPtr, this, brightness);
  }

  /**
   * Passes both the Color's pointer and the Color object, which keeps the wrapper reachable for
   * the duration of the native call.
   */
  public void SetColor(Color color) {
    HueStreamWrapperJNI.Light_SetColor(swigCPtr, this, Color.getCPtr(color), color);
  }

  public void SetDynamic(boolean value) {
    HueStreamWrapperJNI.Light_SetDynamic(swigCPtr, this, value);
  }

  public void SetDynamicEnabled(boolean value) {
    HueStreamWrapperJNI.Light_SetDynamicEnabled(swigCPtr, this, value);
  }

  public void SetId(String value) {
    HueStreamWrapperJNI.Light_SetId(swigCPtr, this, value);
  }

  public void SetIdV1(String value) {
    HueStreamWrapperJNI.Light_SetIdV1(swigCPtr, this, value);
  }

  public void SetModel(String value) {
    HueStreamWrapperJNI.Light_SetModel(swigCPtr, this, value);
  }

  public void SetName(String value) {
    HueStreamWrapperJNI.Light_SetName(swigCPtr, this, value);
  }

  public void SetOn(boolean value) {
    HueStreamWrapperJNI.Light_SetOn(swigCPtr, this, value);
  }

  public void SetPosition(Location position) {
    HueStreamWrapperJNI.Light_SetPosition(swigCPtr, this, Location.getCPtr(position), position);
  }

  public void SetReachable(boolean value) {
    HueStreamWrapperJNI.Light_SetReachable(swigCPtr, this, value);
  }

  public static void setAttributeArchetype(String value) {
    HueStreamWrapperJNI.Light_AttributeArchetype_set(value);
  }

  public static void setAttributeBrightness(String value) {
    HueStreamWrapperJNI.Light_AttributeBrightness_set(value);
  }

  public static void setAttributeColor(String value) {
    HueStreamWrapperJNI.Light_AttributeColor_set(value);
  }

  public static void setAttributeDynamic(String value) {
    HueStreamWrapperJNI.Light_AttributeDynamic_set(value);
  }

  public static void setAttributeDynamicEnabled(String value) {
    HueStreamWrapperJNI.Light_AttributeDynamicEnabled_set(value);
  }

  public static void setAttributeId(String value) {
    HueStreamWrapperJNI.Light_AttributeId_set(value);
  }

  public static void setAttributeIdV1(String value) {
    HueStreamWrapperJNI.Light_AttributeIdV1_set(value);
  }

  public static void setAttributeModel(String value) {
    HueStreamWrapperJNI.Light_AttributeModel_set(value);
  }

  public static void setAttributeName(String value) {
    HueStreamWrapperJNI.Light_AttributeName_set(value);
  }

  public static void setAttributeOn(String value) {
    HueStreamWrapperJNI.Light_AttributeOn_set(value);
  }

  public static void setAttributePosition(String value) {
    HueStreamWrapperJNI.Light_AttributePosition_set(value);
  }

  public static void setAttributeReachable(String value) {
    HueStreamWrapperJNI.Light_AttributeReachable_set(value);
  }

  /**
   * Uses a different native entry point from GetColor but wraps the result the same way, as an
   * owning Color.
   */
  public Color getColor() {
    return new Color(HueStreamWrapperJNI.Light_Color_get(swigCPtr, this), true);
  }

  /**
   * Exposes the id as an opaque native string handle rather than a Java String; the returned
   * handle is marked as owner.
   */
  public SWIGTYPE_p_string getId() {
    return new SWIGTYPE_p_string(HueStreamWrapperJNI.Light_Id_get(swigCPtr, this), true);
  }

  public Location getPosition() {
    return new Location(HueStreamWrapperJNI.Light_Position_get(swigCPtr, this), true);
  }

  public void setColor(Color value) {
    HueStreamWrapperJNI.Light_Color_set(swigCPtr, this, Color.getCPtr(value), value);
  }

  /**
   * Writes through the opaque handle's pointer; SetId takes a plain Java String instead.
   */
  public void setId(SWIGTYPE_p_string value) {
    HueStreamWrapperJNI.Light_Id_set(swigCPtr, this, SWIGTYPE_p_string.getCPtr(value));
  }

  public void setPosition(Location value) {
    HueStreamWrapperJNI.Light_Position_set(swigCPtr, this, Location.getCPtr(value), value);
  }

  /**
   * The new wrapper owns the native light this constructor creates.
   */
  public Light() {
    this(HueStreamWrapperJNI.new_Light__SWIG_0(), true);
  }

  /**
   * Each shorter overload below drops trailing parameters and calls its own native constructor;
   * all of them mark the result as owned, and the position goes as pointer plus object, as in
   * SetPosition.
   */
  public Light(String id, Location position, String name, String model, String archetype, boolean on, boolean reachable) {
    this(HueStreamWrapperJNI.new_Light__SWIG_1(id, Location.getCPtr(position), position, name, model, archetype, on, reachable), true);
  }

  public Light(String id, Location position, String name, String model, String archetype, boolean on) {
    this(HueStreamWrapperJNI.new_Light__SWIG_2(id, Location.getCPtr(position), position, name, model, archetype, on), true);
  }

  public Light(String id, Location position, String name, String model, String archetype) {
    this(HueStreamWrapperJNI.new_Light__SWIG_3(id, Location.getCPtr(position), position, name, model, archetype), true);
  }

  public Light(String id, Location position, String name, String model) {
    this(HueStreamWrapperJNI.new_Light__SWIG_4(id, Location.getCPtr(position), position, name, model), true);
  }

  public Light(String id, Location position, String name) {
    this(HueStreamWrapperJNI.new_Light__SWIG_5(id, Location.getCPtr(position), position, name), true);
  }

  public Light(String id, Location position) {
    this(HueStreamWrapperJNI.new_Light__SWIG_6(id, Location.getCPtr(position), position), true);
  }

}
