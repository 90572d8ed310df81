/*
 * Pairs the HueResponse device data, unchanged, with the HueLight light data minus its null
 * entries; either side is null when its source data is null.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.DataItem
import com.tortario.network.hue.model.HueData
import com.tortario.network.hue.model.HueLight
import com.tortario.network.hue.model.HueResponse

internal class LightsCombiner {
    operator fun invoke(
        t1: HueResponse,
        t2: HueLight
    ): Pair<List<HueData>?, List<DataItem>?> {
        return t1.data to t2.data?.filterNotNull()
    }
}
