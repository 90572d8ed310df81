/*
 * Wraps a received payload and expands its second byte into booleans through ByteConverter.toBits;
 * the companion checks read entries counted back from the array's end.
 */
package com.tortario.bluetooth.ble.message.struct.version1

import com.tortario.bluetooth.util.ByteConverter

internal class BitFlagsResponse(payload: ByteArray) : MessageStruct() {
    override var payload: ByteArray = payload
        private set
    override var isEnabled: Boolean = true

    val flagBits: BooleanArray
        get() = payload
            .let { bytes ->
                if (bytes.size == 2) {
                    ByteConverter.toBits(bytes[1])
                } else {
                    booleanArrayOf()
                }
            }

    /**
     * Taken once at construction, and left empty for any payload whose size is not exactly 2.
     */
    var bitFlags: BooleanArray = flagBits
        private set

    companion object {
        /**
         * Needs at least three entries; flag 3 sits two places before the last one.
         */
        fun isFlag3(arr: BooleanArray): Boolean {
            return arr[arr.lastIndex - 2]
        }

        fun isFlag4(arr: BooleanArray): Boolean {
            return arr[arr.lastIndex - 3]
        }

        // True when the last four entries are all set
        fun isAllSet(arr: BooleanArray) =
            arr[arr.lastIndex] &&
                arr[arr.lastIndex - 1] &&
                arr[arr.lastIndex - 2] &&
                arr[arr.lastIndex - 3]
    }
}
