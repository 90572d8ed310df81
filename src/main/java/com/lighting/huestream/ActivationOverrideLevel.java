/*
 * Gives a fixed set of named integer constants whose values are read from native code through
 * HueStreamWrapperJNI when the class loads. Each constant keeps its name for toString and its
 * native value for swigValue, and swigToEnum maps a native value back to its constant.
 */
package com.lighting.huestream;

public final class ActivationOverrideLevel {
  public final static ActivationOverrideLevel ACTIVATION_OVERRIDELEVEL_NEVER = new ActivationOverrideLevel("ACTIVATION_OVERRIDELEVEL_NEVER", HueStreamWrapperJNI.ACTIVATION_OVERRIDELEVEL_NEVER_get());
  public final static ActivationOverrideLevel ACTIVATION_OVERRIDELEVEL_SAMEGROUP = new ActivationOverrideLevel("ACTIVATION_OVERRIDELEVEL_SAMEGROUP", HueStreamWrapperJNI.ACTIVATION_OVERRIDELEVEL_SAMEGROUP_get());
  public final static ActivationOverrideLevel ACTIVATION_OVERRIDELEVEL_ALWAYS = new ActivationOverrideLevel("ACTIVATION_OVERRIDELEVEL_ALWAYS", HueStreamWrapperJNI.ACTIVATION_OVERRIDELEVEL_ALWAYS_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the fast path first: if value 1 is in range and swigValues[1] holds value 1, that entry
   * is returned at once. Otherwise it scans all three constants, and an unmatched value throws
   * IllegalArgumentException.
   */
  public static ActivationOverrideLevel swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + ActivationOverrideLevel.class + " with value " + swigValue);
  }

  /**
   * Gives the constant the value after the last one assigned, through swigNext.
   */
  private ActivationOverrideLevel(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private ActivationOverrideLevel(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Keeps swigNext one past this value, so a later constant without an explicit value follows on
    // from it.
    swigNext = swigValue+1;
  }

  private ActivationOverrideLevel(String swigName, ActivationOverrideLevel swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed in declaration order; swigToEnum's fast path works only when a constant's index equals
   * its value.
   */
  private static ActivationOverrideLevel[] swigValues = { ACTIVATION_OVERRIDELEVEL_NEVER, ACTIVATION_OVERRIDELEVEL_SAMEGROUP, ACTIVATION_OVERRIDELEVEL_ALWAYS };
  /**
   * Its initializer runs after the constants above, because static fields start up in textual
   * order, so it ends up at 0 after class load.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
