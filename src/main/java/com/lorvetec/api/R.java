package com.lorvetec.api;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static final int colorAccent = 2131099755;
        public static final int colorPrimary = 2131099758;
        public static final int colorPrimaryDark = 2131099759;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activity_horizontal_margin = 2131165266;
        public static final int activity_vertical_margin = 2131165268;
    }

    public static final class id {
        private id() {
        }

        public static final int sample_text = 2131299031;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492982;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 2131689475;
        public static final int ic_launcher_round = 2131689476;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951684;
    }

    public static final class style {
        private style() {
        }

        public static final int AppTheme = 2132017165;
    }
}
