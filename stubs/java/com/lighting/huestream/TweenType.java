package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's enum TweenType: how a random animation moves between values. The native side passes it as its
 * position.
 */
public enum TweenType {
  Linear,
  EaseInOutQuad;

  public final int swigValue() {
    return ordinal();
  }

  public static TweenType swigToEnum(int swigValue) {
    if (swigValue >= 0 && swigValue < values().length)
      return values()[swigValue];
    throw new IllegalArgumentException("No enum " + TweenType.class + " with value " + swigValue);
  }
}
