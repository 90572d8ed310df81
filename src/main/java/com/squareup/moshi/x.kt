/*
 * Exposes Moshi's raw-class lookup as a Kotlin extension on a reflection Type.
 */
@file:JvmName("x")

package com.squareup.moshi

import java.lang.reflect.Type

public fun Type.rawType(): Class<*> = Types.getRawType(this)
