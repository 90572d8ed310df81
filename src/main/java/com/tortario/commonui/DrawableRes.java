/*
 * Keeps drawable resource IDs in public int fields that are filled once, when the JVM first
 * initialises the class, so every read sees the final ID.
 */
package com.tortario.commonui;

/**
 * Drawables of commonui views and dialogs. Set in the static block, so not inlined.
 */
public final class DrawableRes {

    public static final int BUTTON_BACKGROUND;
    public static final int TOUCH_SENSOR_OFF;
    public static final int TOUCH_SENSOR_ON;
    public static final int defaultThumbnail;
    /**
     * Levels 0, 1 and 2 map to the beginner, intermediate and expert badge drawables, in that
     * order.
     */
    public static final int masteryBadgeLevel0;
    public static final int masteryBadgeLevel1;
    public static final int masteryBadgeLevel2;
    public static final int placeholder;
    public static final int spellBackground;

    static {
        BUTTON_BACKGROUND = R.drawable.button_background;
        TOUCH_SENSOR_OFF = R.drawable.touch_sensor_off;
        TOUCH_SENSOR_ON = R.drawable.touch_sensor_on;
        defaultThumbnail = R.drawable.default_spell_thumbnail;
        masteryBadgeLevel0 = R.drawable.mastery_badge_w_container_beginner;
        masteryBadgeLevel1 = R.drawable.mastery_badge_w_container_intermediate;
        masteryBadgeLevel2 = R.drawable.mastery_badge_w_container_expert;
        placeholder = R.drawable.placeholder_image;
        spellBackground = R.drawable.spell_dialog_background;
    }
}
