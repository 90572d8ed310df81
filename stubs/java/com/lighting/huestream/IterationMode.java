package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's enum IterationMode: how a light iterator walks the lights. The native side passes it as its
 * position.
 */
public enum IterationMode {
  Cycle,
  Bounce,
  Single,
  Random;

  public final int swigValue() {
    return ordinal();
  }

  public static IterationMode swigToEnum(int swigValue) {
    if (swigValue >= 0 && swigValue < values().length)
      return values()[swigValue];
    throw new IllegalArgumentException("No enum " + IterationMode.class + " with value " + swigValue);
  }
}
