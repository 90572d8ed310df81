/*
 * Wraps a native bridge searcher. SearchNew starts a search whose found bridges come back through
 * a native callback handle, and Abort forwards a stop request to the same native object. delete
 * frees an owned object at most once.
 */
package com.lighting.huestream;

public class IBridgeSearcher {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public IBridgeSearcher(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(IBridgeSearcher obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        HueStreamWrapperJNI.delete_IBridgeSearcher(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void SearchNew(boolean fullFlag, SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_std__vectorT_std__shared_ptrT_huestream__Bridge_t_t_tF_t callback) {
    // The overloads with and without fullFlag each reach their own native entry, so no default
    // flag is chosen in Java.
    HueStreamWrapperJNI.IBridgeSearcher_SearchNew__SWIG_1(swigCPtr, this, fullFlag, SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_std__vectorT_std__shared_ptrT_huestream__Bridge_t_t_tF_t.getCPtr(callback));
  }

  public void SearchNew(SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_std__vectorT_std__shared_ptrT_huestream__Bridge_t_t_tF_t callback) {
    HueStreamWrapperJNI.IBridgeSearcher_SearchNew__SWIG_0(swigCPtr, this, SWIGTYPE_p_std__functionT_void_fstd__shared_ptrT_std__vectorT_std__shared_ptrT_huestream__Bridge_t_t_tF_t.getCPtr(callback));
  }

  public void Abort() {
    HueStreamWrapperJNI.IBridgeSearcher_Abort(swigCPtr, this);
  }

}
