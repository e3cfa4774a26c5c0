package com.quatavel.trader;

public final class R {
  private R() {
  }

  public static final class color {
    public static int ic_launcher_background = 0x7f050035;

    private color() {
    }
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f07005d;

    private drawable() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;

    private mipmap() {
    }
  }

  public static final class string {
    public static int app_name = 0x7f0d001c;

    public static int api_base_url = 0x7f0d001d;

    private string() {
    }
  }

  public static final class style {
    public static int Theme_TraderAI = 0x7f0e010d;

    private style() {
    }
  }
}
