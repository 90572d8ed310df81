package com.tortario.common.utils

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.text.NumberFormat
import java.util.Locale
import kotlin.time.Duration

object Utils {
    /**
     * Cold flow: waits delay, then emits every period. It never completes on its own and stops
     * only when the collector is cancelled.
     */
    fun flowTimer(period: Duration, delay: Duration): Flow<Unit> = flow {
        kotlinx.coroutines.delay(delay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    fun formatNumber(number: Int): String {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(number)
    }

    // If a string contains '$' then variables are tested against the text after it. If matching then the value is returned
    fun resolveVariables(stringValue: String, variables: List<Pair<String, String>>): String {
        if (stringValue.contains('$')) {
            // Only the text after the first '$' is compared, so "a$b" matches key "b". The first
            // matching pair wins.
            variables.firstOrNull { it.first == stringValue.substringAfter('$') }?.let {
                return it.second
            }
        }
        return stringValue
    }

    fun Float.pxToDp(context: Context): Float {
        // 160 dpi is the baseline density, so at 480 dpi, 30px becomes 10dp.
        return this / (context.resources.displayMetrics.densityDpi / 160f)
    }

    fun isValidResourceId(resourceId: Int): Boolean {
        return resourceId != 0
    }
}
