/*
 * Finds the Android resource ids of spell images and videos and of wand tutorial videos at
 * runtime. It builds each resource name from the spell name and the media type, and looks it up by
 * that name. A failed lookup is logged and yields 0.
 */
package com.tortario.elder.utils

import android.annotation.SuppressLint
import android.content.Context
import com.tortario.common.extensions.getRawResourceId
import com.tortario.elder.devices.WandDevice
import com.tortario.network.elder.model.Spell
import java.util.Locale
import timber.log.Timber

object ResourceHelper {
  fun getResourcePrefix(type: MediaType): String =
    when (type) {
      MediaType.VIDEO_PAYOFF -> ""
      else -> "spell_"
    }

  @SuppressLint("DiscouragedApi")
  fun getResourceId(context: Context, resType: String, spell: Spell, type: MediaType): Int {
    // The spell "Fire Bolt" with THUMBNAIL gives "spell_fire_bolt_image_thumbnail"; VIDEO_PAYOFF
    // has no prefix and gives "fire_bolt_video_payoff".
    val resourceName = "${getResourcePrefix(type)}${spell.spellResourceName()}${getResourceSuffix(type)}"

    Timber.i("getting resource for $resourceName")

    // getIdentifier returns 0 when this package has no resource of that name and type.
    val resId = context.resources.getIdentifier(resourceName, resType, context.packageName)

    if(resId == 0) {
      Timber.e("Resource not found for %s", resourceName)
    }

    return resId
  }

  fun getResourceSuffix(type: MediaType) =
    when (type) {
      MediaType.GESTURE -> "_image_gesture"
      MediaType.PATH -> "_spell_path"
      MediaType.THUMBNAIL -> "_image_thumbnail"
      MediaType.DETAIL_BACKGROUND1 -> "_background_1"
      MediaType.DETAIL_BACKGROUND2 -> "_background_2"
      MediaType.DETAIL_BACKGROUND3 -> "_background_3"
      MediaType.VIDEO_PAYOFF -> "_video_payoff"
    }

  @SuppressLint("DiscouragedApi")
  fun getWandVideoResId(context: Context, wand: WandDevice): Int {
    return try {
      // Locale.ROOT keeps the lowercase name the same whatever the device language.
      val wandTypeName = wand.type.name.lowercase(Locale.ROOT)

      context.getRawResourceId("wand_tutorial_${wandTypeName}_video")
    } catch (e: Exception) {
      Timber.e("Exception loading wand video resource %s", wand.type.name)
      0
    }
  }

  fun getSpellResId(context: Context, spell: Spell, type: MediaType): Int {
    return try {
      getResourceId(context, "drawable", spell, type)
    } catch (e: Exception) {
      Timber.e("Exception loading spell resource %s", spell.spellName)
      0
    }
  }

  /**
   * The " / " replacement runs first so its spaces do not become extra underscores: "Fire / Ice"
   * becomes "fire_ice", not "fire___ice".
   */
  fun toResourceName(spellName: String): String =
    spellName.replace(" / ", "_").replace("-", "_").replace(" ", "_").lowercase()
}
