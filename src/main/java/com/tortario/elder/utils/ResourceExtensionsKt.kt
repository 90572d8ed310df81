/*
 * Extension shortcuts that hand spell resource names and wand video ids to ResourceHelper.
 */
package com.tortario.elder.utils

import android.content.Context
import com.tortario.elder.devices.WandDevice
import com.tortario.network.elder.model.Spell

fun Spell.spellResourceName(): String = ResourceHelper.toResourceName(spellName)

fun WandDevice.wandVideoResourceId(context: Context): Int = ResourceHelper.getWandVideoResId(context, this)
