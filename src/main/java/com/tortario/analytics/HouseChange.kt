/*
 * Records a house, which is always set, and the previous house only when it is known.
 */
package com.tortario.analytics

@Suppress("unused")
class HouseChange(house: String, oldHouse: String?) : EventProperties() {
  init {
    this["house"] = house
    oldHouse?.let { this["old_house"] = it }
  }
}
