package androidx.lifecycle.extensions;

public final class R {

  private R() {}

  public static final class color {

    public static final int notification_action_color_filter = 2131099845;

    public static final int notification_icon_bg_color = 2131099846;

    public static final int ripple_material_light = 2131099861;

    public static final int secondary_text_default_material_light = 2131099863;

    private color() {}
  }

  public static final class dimen {

    public static final int compat_button_inset_horizontal_material = 2131166029;

    public static final int compat_button_inset_vertical_material = 2131166030;

    public static final int compat_button_padding_horizontal_material = 2131166031;

    public static final int compat_button_padding_vertical_material = 2131166032;

    public static final int compat_control_corner_material = 2131166033;

    public static final int compat_notification_large_icon_max_height = 2131166034;

    public static final int compat_notification_large_icon_max_width = 2131166035;

    public static final int notification_action_icon_size = 2131166251;

    public static final int notification_action_text_size = 2131166252;

    public static final int notification_big_circle_margin = 2131166253;

    public static final int notification_content_margin_start = 2131166254;

    public static final int notification_large_icon_height = 2131166255;

    public static final int notification_large_icon_width = 2131166256;

    public static final int notification_main_column_padding_top = 2131166257;

    public static final int notification_media_narrow_margin = 2131166258;

    public static final int notification_right_icon_size = 2131166259;

    public static final int notification_right_side_padding_top = 2131166260;

    public static final int notification_small_icon_background_padding = 2131166261;

    public static final int notification_small_icon_size_as_large = 2131166262;

    public static final int notification_subtext_size = 2131166263;

    public static final int notification_top_pad = 2131166264;

    public static final int notification_top_pad_large_text = 2131166265;

    private dimen() {}
  }

  public static final class drawable {

    public static final int notification_action_background = 2131230985;

    public static final int notification_bg = 2131230986;

    public static final int notification_bg_low = 2131230987;

    public static final int notification_bg_low_normal = 2131230988;

    public static final int notification_bg_low_pressed = 2131230989;

    public static final int notification_bg_normal = 2131230990;

    public static final int notification_bg_normal_pressed = 2131230991;

    public static final int notification_icon_background = 2131230992;

    public static final int notification_template_icon_bg = 2131230993;

    public static final int notification_template_icon_low_bg = 2131230994;

    public static final int notification_tile_bg = 2131230995;

    public static final int notify_panel_notification_icon_bg = 2131230996;

    private drawable() {}
  }

  public static final class id {

    public static final int accessibility_action_clickable_span = 2131361805;

    public static final int accessibility_custom_action_0 = 2131361806;

    public static final int accessibility_custom_action_1 = 2131361807;

    public static final int accessibility_custom_action_10 = 2131361808;

    public static final int accessibility_custom_action_11 = 2131361809;

    public static final int accessibility_custom_action_12 = 2131361810;

    public static final int accessibility_custom_action_13 = 2131361811;

    public static final int accessibility_custom_action_14 = 2131361812;

    public static final int accessibility_custom_action_15 = 2131361813;

    public static final int accessibility_custom_action_16 = 2131361814;

    public static final int accessibility_custom_action_17 = 2131361815;

    public static final int accessibility_custom_action_18 = 2131361816;

    public static final int accessibility_custom_action_19 = 2131361817;

    public static final int accessibility_custom_action_2 = 2131361818;

    public static final int accessibility_custom_action_20 = 2131361819;

    public static final int accessibility_custom_action_21 = 2131361820;

    public static final int accessibility_custom_action_22 = 2131361821;

    public static final int accessibility_custom_action_23 = 2131361822;

    public static final int accessibility_custom_action_24 = 2131361823;

    public static final int accessibility_custom_action_25 = 2131361824;

    public static final int accessibility_custom_action_26 = 2131361825;

    public static final int accessibility_custom_action_27 = 2131361826;

    public static final int accessibility_custom_action_28 = 2131361827;

    public static final int accessibility_custom_action_29 = 2131361828;

    public static final int accessibility_custom_action_3 = 2131361829;

    public static final int accessibility_custom_action_30 = 2131361830;

    public static final int accessibility_custom_action_31 = 2131361831;

    public static final int accessibility_custom_action_4 = 2131361832;

    public static final int accessibility_custom_action_5 = 2131361833;

    public static final int accessibility_custom_action_6 = 2131361834;

    public static final int accessibility_custom_action_7 = 2131361835;

    public static final int accessibility_custom_action_8 = 2131361836;

    public static final int accessibility_custom_action_9 = 2131361837;

    public static final int action_container = 2131361847;

    public static final int action_divider = 2131361850;

    public static final int action_image = 2131361854;

    public static final int action_text = 2131361863;

    public static final int actions = 2131361864;

    public static final int async = 2131361880;

    public static final int blocking = 2131361884;

    public static final int chronometer = 2131361912;

    public static final int dialog_button = 2131361950;

    public static final int forever = 2131362019;

    public static final int fragment_container_view_tag = 2131362020;

    public static final int icon = 2131362035;

    public static final int icon_group = 2131362036;

    public static final int info = 2131362063;

    public static final int italic = 2131362067;

    public static final int line1 = 2131362075;

    public static final int line3 = 2131362076;

    public static final int normal = 2131362151;

    public static final int notification_background = 2131362152;

    public static final int notification_main_column = 2131362153;

    public static final int notification_main_column_container = 2131362154;

    public static final int right_icon = 2131362185;

    public static final int right_side = 2131362186;

    public static final int tag_accessibility_actions = 2131362259;

    public static final int tag_accessibility_clickable_spans = 2131362260;

    public static final int tag_accessibility_heading = 2131362261;

    public static final int tag_accessibility_pane_title = 2131362262;

    public static final int tag_screen_reader_focusable = 2131362263;

    public static final int tag_transition_group = 2131362264;

    public static final int tag_unhandled_key_event_manager = 2131362265;

    public static final int tag_unhandled_key_listeners = 2131362266;

    public static final int text = 2131362267;

    public static final int text2 = 2131362268;

    public static final int time = 2131362281;

    public static final int title = 2131362282;

    private id() {}
  }

  public static final class integer {

    public static final int status_bar_notification_info_maxnum = 2131427349;

    private integer() {}
  }

  public static final class layout {

    public static final int custom_dialog = 2131558465;

    public static final int notification_action = 2131558570;

    public static final int notification_action_tombstone = 2131558571;

    public static final int notification_template_custom_big = 2131558578;

    public static final int notification_template_icon_group = 2131558579;

    public static final int notification_template_part_chronometer = 2131558583;

    public static final int notification_template_part_time = 2131558584;

    private layout() {}
  }

  public static final class string {

    public static final int status_bar_notification_info_overflow = 2131886324;

    private string() {}
  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification = 2131951981;

    public static final int TextAppearance_Compat_Notification_Info = 2131951982;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131951984;

    public static final int TextAppearance_Compat_Notification_Time = 2131951987;

    public static final int TextAppearance_Compat_Notification_Title = 2131951989;

    public static final int Widget_Compat_NotificationActionContainer = 2131952246;

    public static final int Widget_Compat_NotificationActionText = 2131952247;

    private style() {}
  }

  public static final class anim {

    public static final int fragment_close_enter = 2130771998;

    public static final int fragment_close_exit = 2130771999;

    public static final int fragment_fade_enter = 2130772000;

    public static final int fragment_fade_exit = 2130772001;

    public static final int fragment_fast_out_extra_slow_in = 2130772002;

    public static final int fragment_open_enter = 2130772003;

    public static final int fragment_open_exit = 2130772004;

    private anim() {}
  }

  public static final class attr {

    public static final int alpha = 2130968620;

    public static final int font = 2130968916;

    public static final int fontProviderAuthority = 2130968919;

    public static final int fontProviderCerts = 2130968920;

    public static final int fontProviderFetchStrategy = 2130968921;

    public static final int fontProviderFetchTimeout = 2130968922;

    public static final int fontProviderPackage = 2130968923;

    public static final int fontProviderQuery = 2130968924;

    public static final int fontStyle = 2130968925;

    public static final int fontVariationSettings = 2130968926;

    public static final int fontWeight = 2130968927;

    public static final int ttcIndex = 2130969322;

    private attr() {}
  }

  public static final class styleable {

    public static final int[] ColorStateListItem = { 16843173, 16843551, 2130968620 };

    public static final int ColorStateListItem_android_color = 0;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_alpha = 2;

    public static final int[] FontFamily = { 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
        2130968924 };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968916,
        2130968925, 2130968926, 2130968927, 2130969322 };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] Fragment = { 16842755, 16842960, 16842961 };

    public static final int Fragment_android_name = 0;

    public static final int Fragment_android_id = 1;

    public static final int Fragment_android_tag = 2;

    public static final int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
        16843275, 16844048, 16844049, 16844050, 16844051 };

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_type = 2;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int[] GradientColorItem = { 16843173, 16844052 };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    private styleable() {}
  }
}
