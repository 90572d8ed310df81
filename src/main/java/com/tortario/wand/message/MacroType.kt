/*
 * Names the wand macros, pairing each constant with a fixed lowercase string id.
 */
package com.tortario.wand.message

enum class MacroType(val id: String) {
    PAIRING("pairing"),
    PAIRING_CONFIRMATION("pairing_confirmation"),
    /**
     * These ids drop the "wand" part of the constant names.
     */
    OC_WAND_WAVE1("oc_wave1"),
    OC_WAND_WAVE2("oc_wave2"),
    OC_WAND_WAVE3("oc_wave3"),
    CONFIG_WAND("config_wand"),
    READY_TO_CAST("ready_to_cast"),
    READY_TO_CAST_NO_HAPTIC("ready_to_cast_no_haptic"),
    GENERIC_ERROR("generic_error"),
    CLEAR_LEDS("clear_leds")
}
