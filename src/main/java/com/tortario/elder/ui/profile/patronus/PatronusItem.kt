/*
 * Pairs a Patronus with a lowercase, space-free label and a drawable that is looked up once by
 * name when the object is built. If no drawable matches, it falls back to a circle outline and
 * logs an error.
 */
package com.tortario.elder.ui.profile.patronus

import android.content.Context
import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.Patronus
import timber.log.Timber

class PatronusItem(
    context: Context,
    val patronus: Patronus
) {

    val normalizedLabel: String = patronus.label.lowercase().replace(" ", "")
    val imageRes: Int
    init {
        // For example, an iconId of Air_Fox becomes airfox, so the lookup is for patronus_airfox;
        // getIdentifier returns 0 when no such drawable exists.
        val withoutPlaceholder = patronus.iconId.replace("_", "").lowercase()
        val imageName = "patronus_$withoutPlaceholder"
        val resId = context.resources.getIdentifier(
            imageName,
            "drawable",
            context.packageName
        )
        if (resId != 0) {
            imageRes = resId
        } else {
            imageRes = R.drawable.ic_circle_outline
            Timber.e("Image not found for ${patronus.label} [$imageName], defaulting to backup image.")
        }
    }

}
