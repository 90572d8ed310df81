/*
 * Lists wand types with two ID strings, a name string resource and a supported flag; only
 * ADVENTUROUS and WISE are unsupported.
 */
package com.tortario.elder.devices

import androidx.annotation.StringRes
import com.wb.goog.magiccasterwand.R

enum class WandType(val idSuffix: String, val altId: String, @StringRes val stringId: Int, val supported: Boolean) {
	ADVENTUROUS("AV", "W2", R.string.wand_name_adventurous, false),
	WISE("WS", "W5", R.string.wand_name_wise, false),
	LOYAL("LY", "W6", R.string.wand_name_loyal, true),
	DEFIANT("DF", "W7", R.string.wand_name_defiant, true),
	HEROIC("HR", "W3", R.string.wand_name_heroic, true),
	HONOURABLE("HN", "W4", R.string.wand_name_honourable, true),
	/**
	 * WandImageHelper uses UNKNOWN in place of a null wand type.
	 */
	UNKNOWN("", "Unknown", R.string.unknown, true)
}
