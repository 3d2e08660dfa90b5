package cn.cyrono.iap.empty;

public final class R {
  private R() {
  }


  public static final class color {

    private color() {
    }

    public static final int black = 0x7F050021;
    public static final int purple_200 = 0x7F050252;
    public static final int purple_500 = 0x7F050253;
    public static final int purple_700 = 0x7F050254;
    public static final int teal_200 = 0x7F050263;
    public static final int teal_700 = 0x7F050264;
    public static final int white = 0x7F05026B;
  }


  public static final class drawable {

    private drawable() {
    }

    public static final int ic_launcher_background = 0x7F07006E;
    public static final int ic_launcher_foreground = 0x7F07006F;
  }


  public static final class mipmap {

    private mipmap() {
    }

    public static final int ic_launcher = 0x7F0D0002;
    public static final int ic_launcher_round = 0x7F0D0003;
  }


  public static final class string {

    private string() {
    }

    public static final int Dig_Btn_Cannel = 0x7F0F0001;
    public static final int Dig_Btn_OK = 0x7F0F0002;
    public static final int dig_clear_desc = 0x7F0F0034;
    public static final int dig_clear_title = 0x7F0F0035;
    public static final int dig_loadGameSave_desc = 0x7F0F0038;
    public static final int dig_loadGameSave_title = 0x7F0F0039;
  }


  public static final class xml {

    private xml() {
    }

    public static final int network_config = 0x7F120001;
  }
}
