package com.welleren;

public final class R {

    public static final class color {
        public static final int colorAccent = 2131099755;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165268;

        private dimen() {
        }
    }

    public static final class string {
        public static final int mapzone_id = 2131952182;

        private string() {
        }
    }

    private R() {
    }
}
