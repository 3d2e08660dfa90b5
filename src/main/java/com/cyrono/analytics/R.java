package com.cyrono.analytics;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int purple_200 = 0x7f050252;
        public static final int purple_500 = 0x7f050253;
        public static final int purple_700 = 0x7f050254;
        public static final int teal_200 = 0x7f050263;
        public static final int teal_700 = 0x7f050264;
        public static final int white = 0x7f05026b;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f07006e;
        public static final int ic_launcher_foreground = 0x7f07006f;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0002;
        public static final int ic_launcher_round = 0x7f0d0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int Dig_Btn_Cannel = 0x7f0f0001;
        public static final int Dig_Btn_OK = 0x7f0f0002;
        public static final int dig_clear_desc = 0x7f0f0034;
        public static final int dig_clear_title = 0x7f0f0035;
        public static final int dig_loadGameSave_desc = 0x7f0f0038;
        public static final int dig_loadGameSave_title = 0x7f0f0039;

        private string() {
        }
    }

    public static final class xml {
        public static final int network_config = 0x7f120001;

        private xml() {
        }
    }
}
