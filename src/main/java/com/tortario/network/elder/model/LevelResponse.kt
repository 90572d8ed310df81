/*
 * Serializable holder for the list of XP levels a response carries.
 */
package com.tortario.network.elder.model

import java.io.Serializable

data class LevelResponse (val levels: List<XPLevel>): Serializable
