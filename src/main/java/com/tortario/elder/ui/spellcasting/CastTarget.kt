/*
 * Lists the cast targets; the first three carry a resource name prefix and suffix, and the last
 * two leave both null.
 */
package com.tortario.elder.ui.spellcasting

enum class CastTarget(val resPrefix: String? = null, val resSuffix: String? = null) {
    WAND("house_", "_wand_or_box"),
    WAND_BOX("house_", "_wand_or_box"),
    SMART_LIGHT("house_", "_smart_lights"),
    DISPLAY,
    ENCHANTED_OBJECT
}
