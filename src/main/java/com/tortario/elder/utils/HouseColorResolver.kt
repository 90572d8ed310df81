/*
 * Turns the session's house into a colour hex string for a given CastTarget and exposes it as a
 * single name/value pair. resolveHouseColor builds a colour resource name from the house and the
 * target, reads it, strips the leading "#ff" alpha and upper-cases the rest.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.content.Context
import com.tortario.elder.ui.spellcasting.CastTarget
import com.tortario.network.elder.model.House
import com.tortario.network.session.SessionManager
import com.tortario.wand.R
import timber.log.Timber
import java.util.Locale

class HouseColorResolver @Inject constructor(
    private val context: Context,
    private val sessionManager: SessionManager
) {
    private fun resolveHouseColor(type: CastTarget): String {
        var houseToUse = House.GRYFFINDOR.getKeyForStorage()
        if (sessionManager.house != House.UNKNOWN) {
            Timber.i("House to use for variable %s", sessionManager.house)
            houseToUse = sessionManager.house.getKeyForStorage()
        }
        val strColor: String
        // getIdentifier returns 0 for a missing name and getString(0) throws, so the catch returns
        // the fallback colour instead; for example "#ffa1b2c3" becomes "A1B2C3".
        try {
            strColor = context.resources.getString(getResId(houseToUse, type))
        } catch (exception: Exception) {
            Timber.e("Exception Macro loading house color resource %s", houseToUse)
            return context.resources.getString(R.color.house_griffindor_wand_or_box)
                .replace("#ff", "")
                .uppercase(Locale.getDefault())
        }
        return strColor.replace("#ff", "").uppercase(Locale.getDefault())
    }

    private fun getResId(houseName: String, type: CastTarget): Int {
        // The name is resPrefix + house key + resSuffix, looked up as a colour in this app's
        // package.
        val resName = type.resPrefix + houseName + type.resSuffix
        Timber.i(resName)
        val identifier = context.resources.getIdentifier(resName, "color", context.packageName)
        if (identifier == 0) {
            Timber.e("Resource not found for %s", resName)
        }
        return identifier
    }

    fun buildColorPairs(type: CastTarget): List<Pair<String, String>> {
        return listOf(Pair("house_color", resolveHouseColor(type)))
    }
}
