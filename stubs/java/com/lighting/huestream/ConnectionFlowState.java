package com.lighting.huestream;

/**
 * Stand-in for the huestream SDK's enum ConnectionFlowState: the state of the connection flow. The native side passes it as its
 * position.
 */
public enum ConnectionFlowState {
  Idle,
  Loading,
  Searching,
  Authenticating,
  Retrieving,
  Activating,
  Saving;

  public final int swigValue() {
    return ordinal();
  }

  public static ConnectionFlowState swigToEnum(int swigValue) {
    if (swigValue >= 0 && swigValue < values().length)
      return values()[swigValue];
    throw new IllegalArgumentException("No enum " + ConnectionFlowState.class + " with value " + swigValue);
  }
}
