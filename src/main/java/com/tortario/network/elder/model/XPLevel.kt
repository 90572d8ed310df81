/*
 * Pairs a level with its required XP; ordering compares xpRequired only, ignoring level.
 */
package com.tortario.network.elder.model

import java.io.Serializable

data class XPLevel(
        val level: Int,
        val xpRequired: Int
) : Serializable, Comparable<XPLevel> {
    override fun compareTo(other: XPLevel): Int = xpRequired.compareTo(other.xpRequired)
}
