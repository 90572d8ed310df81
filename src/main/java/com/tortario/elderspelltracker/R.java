package com.tortario.elderspelltracker;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final  int labels =  2131820575;
        public static final  int model =  2131820581;

        private raw() {
        }
    }
}
