/*
 * Lists the attributes spells can be sorted by, each paired with the fixed text that getText
 * returns.
 */
package com.tortario.elder.ui.spell

enum class SpellSortBy(private val text: String) {
    SPELL_NAME("spell_name"),
    INCANTATION_NAME("incantation_name"),
    SPELL_TYPE("spell_type"),
    DIFFICULTY("difficulty"),
    REQUIRED_LEVEL("required_level");

    fun getText(): String {
        return text
    }
}
