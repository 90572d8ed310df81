package com.tortario.elder.ui.spellcasting

import javax.inject.Inject

class CastCounter @Inject constructor() {

    private var count = 0

    var enabled = true

    /**
     * @return true on every fifth call, when the count starts over, false otherwise
     */
    fun advance(): Boolean {
        var shouldRefresh = false
        // Calls 1 to 4 raise count from 0 to 4. Call 5 finds 4, resets it to 0 and returns true.
        if (count >= 4) {
            count = 0
            shouldRefresh = true
        } else {
            count++
        }
        return shouldRefresh
    }

    /**
     * Leaves enabled untouched.
     */
    fun reset() {
        count = 0
    }
}
