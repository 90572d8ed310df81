/*
 * Maps each wand type to the drawable resource IDs for its profile, device-list, tutorial and
 * getOllivandersWandTypeResId images. Every mapping ends in an else branch that returns the
 * honourable artwork, so ADVENTUROUS, WISE and UNKNOWN, which have no branch of their own, show
 * honourable images. Only getWandProfileDrawable loads a drawable through a Context.
 */
package com.tortario.elder.devices

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.wb.goog.magiccasterwand.R

object WandImageHelper {
	/**
	 * Reached only through getWandProfileDrawable, which has already turned a null type into
	 * UNKNOWN, so the else branch serves that case.
	 */
	private fun getProfileWandResId(wandType: WandType): Int {
		return when (wandType) {
			WandType.HONOURABLE -> R.drawable.wand_profile_honourable
			WandType.LOYAL -> R.drawable.wand_profile_loyal
			WandType.DEFIANT -> R.drawable.wand_profile_defiant
			WandType.HEROIC -> R.drawable.wand_profile_heroic
			else -> R.drawable.wand_profile_honourable
		}
	}

	fun getDevicesWandListResId(wandType: WandType): Int {
		return when (wandType) {
			WandType.LOYAL -> R.drawable.wand_loyal_list
			WandType.DEFIANT -> R.drawable.wand_defiant_list
			WandType.HEROIC -> R.drawable.wand_heroic_list
			WandType.HONOURABLE -> R.drawable.wand_honourable_list
			else -> R.drawable.wand_honourable_list
		}
	}

	/**
	 * Each pair holds a drawable ID and 700, in the order off, on, then on with thumb up; every
	 * type uses 700 for every frame.
	 */
	fun getTutorialAnimationFrameList(wandType: WandType): List<Pair<Int, Int>> {
		return when (wandType) {
			WandType.LOYAL -> listOf(
				R.drawable.wand_loyal_tutorial_off to 700,
				R.drawable.wand_loyal_tutorial_on to 700,
				R.drawable.wand_loyal_tutorial_on_thumb_up to 700,
			)

			WandType.HONOURABLE -> listOf(
				R.drawable.wand_honorable_tutorial_off to 700,
				R.drawable.wand_honorable_tutorial_on to 700,
				R.drawable.wand_honorable_tutorial_on_thumb_up to 700,
			)

			WandType.DEFIANT -> listOf(
				R.drawable.wand_defiant_tutorial_off to 700,
				R.drawable.wand_defiant_tutorial_on to 700,
				R.drawable.wand_defiant_tutorial_on_thumb_up to 700,
			)

			WandType.HEROIC -> listOf(
				R.drawable.wand_heroic_tutorial_off to 700,
				R.drawable.wand_heroic_tutorial_on to 700,
				R.drawable.wand_heroic_tutorial_on_thumb_up to 700,
			)

			else -> listOf(
				R.drawable.wand_honorable_tutorial_off to 700,
				R.drawable.wand_honorable_tutorial_on to 700,
				R.drawable.wand_honorable_tutorial_on_thumb_up to 700,
			)
		}
	}

	fun getOllivandersWandTypeResId(wandType: WandType): Int {
		return when (wandType) {
			WandType.HONOURABLE -> R.drawable.wand_honourable_ollie_red
			WandType.LOYAL -> R.drawable.wand_loyal_ollie_orange
			WandType.DEFIANT -> R.drawable.wand_defiant_ollies_red
			WandType.HEROIC -> R.drawable.wand_heroic_ollies_red
			else -> R.drawable.wand_honourable_ollie_red // Default case
		}
	}

	/**
	 * A null wandType becomes UNKNOWN and so gets the honourable profile; the result is nullable
	 * because ContextCompat.getDrawable's is.
	 */
	fun getWandProfileDrawable(context: Context, wandType: WandType?): Drawable? {
		return ContextCompat.getDrawable(context, getProfileWandResId(wandType ?: WandType.UNKNOWN))
	}
}
