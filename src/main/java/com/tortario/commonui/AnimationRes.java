package com.tortario.commonui;

/**
 * Lottie animations (raw JSON) shown by SpellDialog. Set in the static block, so not inlined.
 */
public final class AnimationRes {

    public static final int difficultyDefault;
    public static final int difficultyHard;
    public static final int difficultyMedium;
    public static final int superTitle;
    public static final int xp;

    static {
        difficultyDefault = R.raw.spell_dialog_difficulty_default;
        difficultyHard = R.raw.spell_dialog_difficulty_hard;
        difficultyMedium = R.raw.spell_dialog_difficulty_medium;
        superTitle = R.raw.spell_dialog_super_title;
        xp = R.raw.spell_dialog_xp;
    }
}
