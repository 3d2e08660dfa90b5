package cn.cyrono.util;

public final class R {
    private R(){

    }

    public static final class xml {
        private xml(){

        }

        public static final int network_config = 0x7f120001;
    }

    public static final class string {
        private string(){

        }

        public static final int Dig_Btn_Cannel = 2131689473;
        public static final int Dig_Btn_OK = 2131689474;
        public static final int dig_clear_desc = 2131689524;
        public static final int dig_clear_title = 2131689525;
        public static final int dig_loadGameSave_desc = 2131689528;
        public static final int dig_loadGameSave_title = 2131689529;
    }
}
