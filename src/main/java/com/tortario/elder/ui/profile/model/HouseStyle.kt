/*
 * Maps each House value to a fixed bundle of Android resource IDs (display name, main and shield
 * colours, logo, profile background and XP shield drawable) used to style a profile. The sealed
 * class holds the IDs as constructor properties, each house is a singleton subclass, and the
 * companion's forHouse is the single lookup from the network House model to its style.
 */
package com.tortario.elder.ui.profile.model

import com.wb.goog.magiccasterwand.R
import com.tortario.network.elder.model.House
import com.tortario.wand.R as WandR

/**
 * Each property carries an androidx resource-type annotation, so lint can flag a resource of the
 * wrong kind passed to a subclass or read by a caller.
 */
sealed class HouseStyle(
    @androidx.annotation.StringRes val nameRes: Int,
    @androidx.annotation.ColorRes val colorRes: Int,
    @androidx.annotation.ColorRes val shieldColorRes: Int,
    @androidx.annotation.RawRes val  logoRes: Int,
    @androidx.annotation.DrawableRes val backgroundRes: Int,
    @androidx.annotation.DrawableRes val shieldRes: Int
) {
    object Gryffindor : HouseStyle(
        nameRes = R.string.gryffindor,
        colorRes = WandR.color.house_griffindor,
        shieldColorRes = WandR.color.house_griffindor_shield,
        logoRes = R.raw.profile_gryffindor_logo,
        backgroundRes = R.drawable.profile_bg_griffindor,
        shieldRes = R.drawable.xp_shield_griffindor
    )
    object Ravenclaw : HouseStyle(
        nameRes = R.string.ravenclaw,
        colorRes = WandR.color.house_ravenclaw,
        shieldColorRes = WandR.color.house_ravenclaw_shield,
        logoRes = R.raw.profile_ravenclaw_logo,
        backgroundRes = R.drawable.profile_bg_ravenclaw,
        shieldRes = R.drawable.xp_shield_ravenclaw
    )
    object Hufflepuff : HouseStyle(
        nameRes = R.string.hufflepuff,
        colorRes = WandR.color.house_hufflepuff,
        shieldColorRes = WandR.color.house_hufflepuff_shield,
        logoRes = R.raw.profile_hufflepuff_logo,
        backgroundRes = R.drawable.profile_bg_hufflepuff,
        shieldRes = R.drawable.xp_shield_hufflepuff
    )
    object Slytherin : HouseStyle(
        nameRes = R.string.slytherin,
        colorRes = WandR.color.house_slytherin,
        shieldColorRes = WandR.color.house_slytherin_shield,
        logoRes = R.raw.profile_slytherin_logo,
        backgroundRes = R.drawable.profile_bg_slytherin,
        shieldRes = R.drawable.xp_shield_slytherin
    )
    /**
     * Fallback style with a transparent main colour and an add icon in place of a house logo.
     */
    object Unknown : HouseStyle(
        nameRes = R.string.unknown,
        colorRes = WandR.color.transparent,
        shieldColorRes = WandR.color.house_unknown_shield,
        logoRes = WandR.drawable.ic_add,
        backgroundRes = R.drawable.profile_bg_unknown,
        shieldRes = R.drawable.xp_shield_unknown
    )

    companion object {
        // A when used as an expression must cover every case, so a new House constant will not
        // compile until it gets a branch here.
        fun forHouse(house: House): HouseStyle = when (house) {
            House.GRYFFINDOR -> Gryffindor
            House.HUFFLEPUFF -> Hufflepuff
            House.RAVENCLAW -> Ravenclaw
            House.SLYTHERIN -> Slytherin
            House.UNKNOWN -> Unknown
        }
    }
}
