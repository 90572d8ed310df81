/*
 * Opaque JSONNode pointer passed to the Serialize and Deserialize calls; it owns nothing, ignores
 * futureUse and maps null to 0.
 */
package com.lighting.huestream;

public class SWIGTYPE_p_JSONNode {
  private transient long swigCPtr;

  public SWIGTYPE_p_JSONNode(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_JSONNode() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_JSONNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
