/*
 * Looks up per-pad touch thresholds by wand type. LOYAL and DEFIANT read a four-entry table, and
 * any other type gets the default constants whatever the index.
 */
package com.tortario.elder.devices

object WandButtonThresholdHelper {
    const val DEFAULT_MIN_THRESHOLD = 5
    const val DEFAULT_MAX_THRESHOLD = 8

    private val loyalThresholds = arrayListOf(
        Threshold(7, 10),
        Threshold(7, 10),
        Threshold(10, 13),
        Threshold(10, 13)
    )

    private val defiantThresholds = arrayListOf(
        Threshold(7, 10),
        Threshold(7, 10),
        Threshold(7, 10),
        Threshold(7, 10)
    )

    fun getButtonMaxThreshold(index: Int, wandType: WandType): Int {
        var value = DEFAULT_MAX_THRESHOLD
        when (wandType) {
            WandType.LOYAL -> {
                // Max lookups take indices 4 to 7 shifted down by 4, so index 5 on a LOYAL wand
                // reads entry 1 and returns 10. Any other index throws for these two types.
                value = loyalThresholds[index - 4].max
            }
            WandType.DEFIANT -> {
                value = defiantThresholds[index - 4].max
            }
            else -> {}
        }

        return value
    }

    fun getButtonMinThreshold(index: Int, wandType: WandType): Int {
        var value = DEFAULT_MIN_THRESHOLD
        when (wandType) {
            WandType.LOYAL -> {
                // Min lookups use indices 0 to 3 directly. Any other index throws
                // IndexOutOfBoundsException for LOYAL and DEFIANT.
                value = loyalThresholds[index].min
            }
            WandType.DEFIANT -> {
                value = defiantThresholds[index].min
            }
            else -> {}
        }

        return value
    }

    class Threshold(val min: Int, val max: Int)
}
