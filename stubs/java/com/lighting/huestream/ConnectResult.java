package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's enum ConnectResult: the result of a connection attempt. The native side passes it as its
 * position.
 */
public enum ConnectResult {
  Uninitialized,
  Busy,
  ActionRequired,
  ReadyToStart,
  Streaming;

  public final int swigValue() {
    return ordinal();
  }

  public static ConnectResult swigToEnum(int swigValue) {
    if (swigValue >= 0 && swigValue < values().length)
      return values()[swigValue];
    throw new IllegalArgumentException("No enum " + ConnectResult.class + " with value " + swigValue);
  }
}
