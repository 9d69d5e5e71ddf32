package com.dalsaria.gonzalez;

public final class R {
  private R() {}

  public static final class id {
    public static final int barrier = 2131296381;

    public static final int bottom = 2131296386;

    public static final int chains = 2131296406;

    public static final int dimensions = 2131296489;

    public static final int direct = 2131296490;

    public static final int end = 2131296501;

    public static final int gone = 2131296530;

    public static final int invisible = 2131296602;

    public static final int item_touch_helper_previous_elevation = 2131296642;

    public static final int left = 2131296690;

    public static final int none = 2131296728;

    public static final int packed = 2131296739;

    public static final int parent = 2131296743;

    public static final int percent = 2131296747;

    public static final int right = 2131296783;

    public static final int spread = 2131296847;

    public static final int spread_inside = 2131296848;

    public static final int standard = 2131296852;

    public static final int start = 2131296853;

    public static final int top = 2131296890;

    public static final int wrap = 2131297048;

    private id() {}
  }

  public static final class string {
    public static final int app_name = 2131624016;

    private string() {}
  }
}
