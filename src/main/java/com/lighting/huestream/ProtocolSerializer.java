/*
 * Wraps a native protocol serializer: the options constructor creates the native object and claims
 * ownership, Serialize turns a bridge id into a native unsigned-char vector handle, and delete or
 * finalize releases the object once.
 */
package com.lighting.huestream;

public class ProtocolSerializer {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ProtocolSerializer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ProtocolSerializer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public SWIGTYPE_p_std__vectorT_unsigned_char_t Serialize(short bridgeId) {
    return new SWIGTYPE_p_std__vectorT_unsigned_char_t(HueStreamWrapperJNI.ProtocolSerializer_Serialize(swigCPtr, this, bridgeId), true);
  }

  /**
   * The ownership flag is cleared before the native release, and the pointer is then zeroed, so a
   * repeat call, including one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_ProtocolSerializer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public ProtocolSerializer(SWIGTYPE_p_std__shared_ptrT_huestream__StreamOptions_t options) {
    this(HueStreamWrapperJNI.new_ProtocolSerializer(SWIGTYPE_p_std__shared_ptrT_huestream__StreamOptions_t.getCPtr(options)), true);
  }

}
