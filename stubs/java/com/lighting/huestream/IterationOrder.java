package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's enum IterationOrder: the order a light iterator walks the lights in. The native side passes it as its
 * position.
 */
public enum IterationOrder {
  IterationOrderLeftRight,
  IterationOrderFrontBack,
  IterationOrderClockwise,
  IterationOrderCounterClockwise;

  public final int swigValue() {
    return ordinal();
  }

  public static IterationOrder swigToEnum(int swigValue) {
    if (swigValue >= 0 && swigValue < values().length)
      return values()[swigValue];
    throw new IllegalArgumentException("No enum " + IterationOrder.class + " with value " + swigValue);
  }
}
