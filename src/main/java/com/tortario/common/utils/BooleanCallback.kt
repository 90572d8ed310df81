/*
 * Single-method callback that hands one Boolean result to its receiver.
 */
package com.tortario.common.utils

interface BooleanCallback {
    fun onResult(value: Boolean)
}
