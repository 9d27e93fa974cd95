/*
 * Holds the integer identifiers of the app's color resources as compile-time constants, one public
 * static final int per named color. Code refers to a color by field name and passes the number to
 * the Android resource lookup, which turns it into an actual color. The class keeps no state, has
 * no behaviour besides these constants, and cannot be instantiated. Each value packs three parts
 * into one int: a top byte of 0x7f, a second byte of 0x05 shared by every entry here, and a 16-bit
 * entry index that starts at 0x0000 and rises by one per field in declaration order.
 */
package com.lormelia.pay;

/**
 * Declared final and given only a private constructor, so it is never subclassed or instantiated
 * and is used purely through static field access; the $ is an ordinary Java identifier character
 * and is part of the name every reference must use.
 */
public final class R$color {
    /**
     * First entry: 0x7f050000 splits into 0x7f, type byte 0x05 and entry index 0x0000. Because
     * these fields are static final ints set from literals, javac copies the number into every
     * class that reads them, so editing a value here does not reach already-compiled callers until
     * they are rebuilt.
     */
    public static final int Gray2 = 0x7f050000;
    /**
     * Index 0x0001; a different field from gray3 further down, which has index 0x010b.
     */
    public static final int Gray3 = 0x7f050001;
    public static final int Grayish = 0x7f050002;
    public static final int SuccessTypeTextColor = 0x7f050003;
    /**
     * The abc_ entries run from index 0x0004 to 0x001b, 24 ids in a row. In each _dark/_light pair
     * in this block, the light id is the dark id plus one, for example 0x7f050004 and 0x7f050005.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f050004;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f050005;
    public static final int abc_btn_colored_borderless_text_material = 0x7f050006;
    public static final int abc_btn_colored_text_material = 0x7f050007;
    public static final int abc_color_highlight_material = 0x7f050008;
    public static final int abc_hint_foreground_material_dark = 0x7f050009;
    public static final int abc_hint_foreground_material_light = 0x7f05000a;
    public static final int abc_input_method_navigation_guard = 0x7f05000b;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f05000c;
    public static final int abc_primary_text_disable_only_material_light = 0x7f05000d;
    public static final int abc_primary_text_material_dark = 0x7f05000e;
    public static final int abc_primary_text_material_light = 0x7f05000f;
    /**
     * The four abc_search_url_text entries take consecutive indices 0x0010 to 0x0013, one plain
     * name followed by normal, pressed and selected.
     */
    public static final int abc_search_url_text = 0x7f050010;
    public static final int abc_search_url_text_normal = 0x7f050011;
    public static final int abc_search_url_text_pressed = 0x7f050012;
    public static final int abc_search_url_text_selected = 0x7f050013;
    public static final int abc_secondary_text_material_dark = 0x7f050014;
    public static final int abc_secondary_text_material_light = 0x7f050015;
    /**
     * The six abc_tint_ ids, 0x0016 to 0x001b, close the abc_ block.
     */
    public static final int abc_tint_btn_checkable = 0x7f050016;
    public static final int abc_tint_default = 0x7f050017;
    public static final int abc_tint_edittext = 0x7f050018;
    public static final int abc_tint_seek_thumb = 0x7f050019;
    public static final int abc_tint_spinner = 0x7f05001a;
    public static final int abc_tint_switch_track = 0x7f05001b;
    /**
     * The accent pair sits at 0x001c and 0x001d, the last shared entries before the screen-named
     * activity_ ids begin.
     */
    public static final int accent_material_dark = 0x7f05001c;
    public static final int accent_material_light = 0x7f05001d;
    /**
     * Screen-named entries start here with the activity_ prefix. Entries that share a screen name
     * sit on adjacent indices, so the about_us group fills 0x001e to 0x0023 with six ids.
     */
    public static final int activity_about_us_bg = 0x7f05001e;
    public static final int activity_about_us_line_color = 0x7f05001f;
    public static final int activity_about_us_margin_color = 0x7f050020;
    public static final int activity_about_us_text_color = 0x7f050021;
    public static final int activity_about_us_text_gray_color = 0x7f050022;
    public static final int activity_about_us_text_white_color = 0x7f050023;
    /**
     * The account_info ids, 0x0024 to 0x0027, are followed by the account_setting ids at 0x0028 to
     * 0x002b.
     */
    public static final int activity_account_info_bg_color = 0x7f050024;
    public static final int activity_account_info_line_color = 0x7f050025;
    public static final int activity_account_info_margin_color = 0x7f050026;
    public static final int activity_account_info_text_color = 0x7f050027;
    public static final int activity_account_setting_bg_color = 0x7f050028;
    public static final int activity_account_setting_margin_color = 0x7f050029;
    public static final int activity_account_setting_switchover_tip_color = 0x7f05002a;
    /**
     * Belongs to the account_setting run by index (0x002b), even though its name joins "setting"
     * and "line" without an underscore.
     */
    public static final int activity_account_settingline_color = 0x7f05002b;
    /**
     * Five bluetooth_search_shuashua ids, 0x002c to 0x0030; the bg, text and title variants are
     * separate resources, each with its own id.
     */
    public static final int activity_bluetooth_search_shuashua_bg = 0x7f05002c;
    public static final int activity_bluetooth_search_shuashua_text_color = 0x7f05002d;
    public static final int activity_bluetooth_search_shuashua_text_white_color = 0x7f05002e;
    public static final int activity_bluetooth_search_shuashua_title_bg = 0x7f05002f;
    public static final int activity_bluetooth_search_shuashua_title_text = 0x7f050030;
    public static final int activity_change_password_bg = 0x7f050031;
    public static final int activity_change_password_input_hint_color = 0x7f050032;
    public static final int activity_change_password_input_text_color = 0x7f050033;
    public static final int activity_change_password_title_color = 0x7f050034;
    /**
     * The consume_record_history group is the largest single-screen run in this block, nine ids
     * from 0x0035 to 0x003d.
     */
    public static final int activity_consume_record_history_bg_color = 0x7f050035;
    public static final int activity_consume_record_history_gray2_color = 0x7f050036;
    public static final int activity_consume_record_history_gray3_color = 0x7f050037;
    public static final int activity_consume_record_history_gray_color = 0x7f050038;
    public static final int activity_consume_record_history_line_color = 0x7f050039;
    public static final int activity_consume_record_history_margin_color = 0x7f05003a;
    public static final int activity_consume_record_history_red_text_color = 0x7f05003b;
    public static final int activity_consume_record_history_text_color = 0x7f05003c;
    public static final int activity_consume_record_history_white_text_color = 0x7f05003d;
    /**
     * The activity_history group covers 0x003e to 0x0048, eleven ids. Its success and error text
     * colors have their own ids here, separate from errorTypeTextColor and SuccessTypeTextColor
     * elsewhere in the class.
     */
    public static final int activity_history_bg_color = 0x7f05003e;
    public static final int activity_history_error_type_text_color = 0x7f05003f;
    public static final int activity_history_hine_color = 0x7f050040;
    public static final int activity_history_inpur_bg_color = 0x7f050041;
    public static final int activity_history_line_color = 0x7f050042;
    public static final int activity_history_margin_color = 0x7f050043;
    public static final int activity_history_serach_text_color = 0x7f050044;
    public static final int activity_history_success_type_text_color = 0x7f050045;
    public static final int activity_history_text_color = 0x7f050046;
    public static final int activity_history_time_text_color = 0x7f050047;
    public static final int activity_history_title_line_color = 0x7f050048;
    /**
     * The login group spans 0x0049 to 0x0054, twelve ids. title_color and title_color_hidden are
     * two distinct ids (0x0053 and 0x0054), so showing or hiding a title by color means switching
     * between two fields.
     */
    public static final int activity_login_bg = 0x7f050049;
    public static final int activity_login_forgetPassword_color = 0x7f05004a;
    public static final int activity_login_get_message_button_bg_gry = 0x7f05004b;
    public static final int activity_login_get_message_button_orange_text = 0x7f05004c;
    public static final int activity_login_get_message_button_text = 0x7f05004d;
    public static final int activity_login_get_message_button_white = 0x7f05004e;
    public static final int activity_login_input_hint_color = 0x7f05004f;
    public static final int activity_login_input_text_color = 0x7f050050;
    public static final int activity_login_register_color = 0x7f050051;
    public static final int activity_login_tab_line_color = 0x7f050052;
    public static final int activity_login_title_color = 0x7f050053;
    public static final int activity_login_title_color_hidden = 0x7f050054;
    /**
     * Standalone screen entries: main_pay_bg at 0x0055 and network_check_bg at 0x0056.
     */
    public static final int activity_main_pay_bg = 0x7f050055;
    public static final int activity_network_check_bg = 0x7f050056;
    /**
     * The pay_reset_pw ids run 0x0057 to 0x005b, then register at 0x005c to 0x0060 and
     * reset_password at 0x0061 to 0x0066.
     */
    public static final int activity_pay_reset_pw_bg = 0x7f050057;
    public static final int activity_pay_reset_pw_code_text_color = 0x7f050058;
    public static final int activity_pay_reset_pw_margin_color = 0x7f050059;
    public static final int activity_pay_reset_pw_text_color = 0x7f05005a;
    public static final int activity_pay_reset_pw_tip = 0x7f05005b;
    public static final int activity_register_bg = 0x7f05005c;
    public static final int activity_register_input_hint_color = 0x7f05005d;
    public static final int activity_register_input_text_color = 0x7f05005e;
    public static final int activity_register_tip_color = 0x7f05005f;
    public static final int activity_register_title_color = 0x7f050060;
    public static final int activity_reset_password_bg_color = 0x7f050061;
    public static final int activity_reset_password_input_hint_color = 0x7f050062;
    public static final int activity_reset_password_input_text_color = 0x7f050063;
    public static final int activity_reset_password_margin_color = 0x7f050064;
    public static final int activity_reset_password_text_color = 0x7f050065;
    public static final int activity_reset_password_tip_color = 0x7f050066;
    /**
     * Four transfer_accounts ids, 0x0067 to 0x006a.
     */
    public static final int activity_transfer_accounts_ali_text_color = 0x7f050067;
    public static final int activity_transfer_accounts_margin_color = 0x7f050068;
    public static final int activity_transfer_accounts_text_color = 0x7f050069;
    public static final int activity_transfer_accounts_tip_color = 0x7f05006a;
    /**
     * The galnelin_pay ids take nine consecutive indices, 0x006b to 0x0073, inside the activity_
     * block.
     */
    public static final int activity_galnelin_pay_bar_color = 0x7f05006b;
    public static final int activity_galnelin_pay_bg = 0x7f05006c;
    public static final int activity_galnelin_pay_line_color = 0x7f05006d;
    public static final int activity_galnelin_pay_linear_bg_color = 0x7f05006e;
    public static final int activity_galnelin_pay_margin_color = 0x7f05006f;
    public static final int activity_galnelin_pay_recharge_text_color = 0x7f050070;
    public static final int activity_galnelin_pay_rules_color = 0x7f050071;
    public static final int activity_galnelin_pay_text_color = 0x7f050072;
    public static final int activity_galnelin_pay_title_color = 0x7f050073;
    /**
     * The writecardactivity group, 0x0074 to 0x0078, ends the activity_ block. The next field,
     * all_line_color, starts the general entries at 0x0079.
     */
    public static final int activity_writecardactivity_bg_color = 0x7f050074;
    public static final int activity_writecardactivity_line_color = 0x7f050075;
    public static final int activity_writecardactivity_text_color = 0x7f050076;
    public static final int activity_writecardactivity_title_bg_color = 0x7f050077;
    public static final int activity_writecardactivity_title_color = 0x7f050078;
    public static final int all_line_color = 0x7f050079;
    public static final int backColor = 0x7f05007a;
    /**
     * The background_*_material pairs follow the dark-then-light ordering again: 0x007b/0x007c and
     * 0x007d/0x007e.
     */
    public static final int background_floating_material_dark = 0x7f05007b;
    public static final int background_floating_material_light = 0x7f05007c;
    public static final int background_material_dark = 0x7f05007d;
    public static final int background_material_light = 0x7f05007e;
    public static final int barColor = 0x7f05007f;
    /**
     * bgColor and its three suffixed variants are four separate ids, 0x0080 to 0x0083; a suffix
     * does not make an entry derive from bgColor in this class.
     */
    public static final int bgColor = 0x7f050080;
    public static final int bgColor_overlay = 0x7f050081;
    public static final int bgColor_overlay_black = 0x7f050082;
    public static final int bgColor_svprogressdefaultview = 0x7f050083;
    /**
     * bgPublicColor and bgPublicColor2 here (0x0084, 0x0085) are different fields from
     * color_bgPublicColor and color_bgPublicColor2 at 0x00d1 and 0x00d2.
     */
    public static final int bgPublicColor = 0x7f050084;
    public static final int bgPublicColor2 = 0x7f050085;
    public static final int bgPublicGrayColor = 0x7f050086;
    public static final int black = 0x7f050087;
    public static final int bletext = 0x7f050088;
    /**
     * blue and blue_1 to blue_3 are four independent ids, 0x0089 to 0x008c; the trailing number is
     * part of the name and sets no order among the colors themselves.
     */
    public static final int blue = 0x7f050089;
    public static final int blue_1 = 0x7f05008a;
    public static final int blue_2 = 0x7f05008b;
    public static final int blue_3 = 0x7f05008c;
    public static final int bottomGray = 0x7f05008d;
    /**
     * Six bright_foreground ids in dark/light pairs, 0x008e to 0x0093.
     */
    public static final int bright_foreground_disabled_material_dark = 0x7f05008e;
    public static final int bright_foreground_disabled_material_light = 0x7f05008f;
    public static final int bright_foreground_inverse_material_dark = 0x7f050090;
    public static final int bright_foreground_inverse_material_light = 0x7f050091;
    public static final int bright_foreground_material_dark = 0x7f050092;
    public static final int bright_foreground_material_light = 0x7f050093;
    public static final int btnfalse = 0x7f050094;
    public static final int button_material_dark = 0x7f050095;
    public static final int button_material_light = 0x7f050096;
    public static final int button_pressed = 0x7f050097;
    public static final int bzmhei = 0x7f050098;
    /**
     * The cancel_button pressed and unpressed ids sit at 0x0099 and 0x009a; the matching
     * sure_button pair is much later, at 0x0191 and 0x0192.
     */
    public static final int cancel_button_no_pressed = 0x7f050099;
    public static final int cancel_button_pressed = 0x7f05009a;
    public static final int cardSuccessOrFailTipColor = 0x7f05009b;
    public static final int cardSuccessTipColor = 0x7f05009c;
    /**
     * Four cardview ids, 0x009d to 0x00a0, with the two shadow entries at the end.
     */
    public static final int cardview_dark_background = 0x7f05009d;
    public static final int cardview_light_background = 0x7f05009e;
    public static final int cardview_shadow_end_color = 0x7f05009f;
    public static final int cardview_shadow_start_color = 0x7f0500a0;
    /**
     * Three cloud_card_recharge_activity ids, 0x00a1 to 0x00a3.
     */
    public static final int cloud_card_recharge_activity_money_text = 0x7f0500a1;
    public static final int cloud_card_recharge_activity_state_text = 0x7f0500a2;
    public static final int cloud_card_recharge_activity_text_color = 0x7f0500a3;
    /**
     * colorAccent, colorPrimary and colorPrimaryDark are plain int ids like every other field
     * here; nothing in this class ties them to a theme.
     */
    public static final int colorAccent = 0x7f0500a4;
    /**
     * colorDataEmpty (0x00a5) and dataEmpty (0x00e6) are separate fields with separate ids.
     */
    public static final int colorDataEmpty = 0x7f0500a5;
    public static final int colorPrimary = 0x7f0500a6;
    public static final int colorPrimaryDark = 0x7f0500a7;
    /**
     * The color_ entries with hex digits in their names are resource ids, not color values.
     * color_FF0000 holds 0x7f0500cd, and using that int directly as an ARGB value instead of
     * resolving it through Resources or ContextCompat.getColor would paint an unrelated color.
     */
    public static final int color_000000 = 0x7f0500a8;
    public static final int color_00000000 = 0x7f0500a9;
    public static final int color_10b6f2 = 0x7f0500aa;
    public static final int color_1FAB1F = 0x7f0500ab;
    public static final int color_24000002 = 0x7f0500ac;
    public static final int color_2E2E2E = 0x7f0500ad;
    public static final int color_333333 = 0x7f0500ae;
    public static final int color_414659 = 0x7f0500af;
    public static final int color_444444 = 0x7f0500b0;
    public static final int color_466DFF = 0x7f0500b1;
    public static final int color_4A4A4A = 0x7f0500b2;
    public static final int color_5682FF = 0x7f0500b3;
    public static final int color_58B8FE = 0x7f0500b4;
    public static final int color_5AE7CD = 0x7f0500b5;
    public static final int color_666666 = 0x7f0500b6;
    public static final int color_66CCFF = 0x7f0500b7;
    public static final int color_6F7FF5 = 0x7f0500b8;
    public static final int color_7242F4 = 0x7f0500b9;
    public static final int color_7E7E7E = 0x7f0500ba;
    public static final int color_999999 = 0x7f0500bb;
    public static final int color_9B9B9B = 0x7f0500bc;
    public static final int color_A4A4A4 = 0x7f0500bd;
    public static final int color_AAAAAA = 0x7f0500be;
    public static final int color_BBBBBB = 0x7f0500bf;
    public static final int color_BEBEBE = 0x7f0500c0;
    public static final int color_D4D4D4 = 0x7f0500c1;
    public static final int color_D7D7D7 = 0x7f0500c2;
    public static final int color_DDDDDD = 0x7f0500c3;
    public static final int color_E1E1E1 = 0x7f0500c4;
    public static final int color_E65656 = 0x7f0500c5;
    public static final int color_EBEBEB = 0x7f0500c6;
    public static final int color_ECECEC = 0x7f0500c7;
    public static final int color_EEEEEE = 0x7f0500c8;
    public static final int color_EFEFF4 = 0x7f0500c9;
    public static final int color_F7F7F7 = 0x7f0500ca;
    public static final int color_FB7B7D = 0x7f0500cb;
    public static final int color_FCFCFC = 0x7f0500cc;
    public static final int color_FF0000 = 0x7f0500cd;
    public static final int color_FF0404 = 0x7f0500ce;
    public static final int color_FFB612 = 0x7f0500cf;
    /**
     * color_FFFFFF (0x00d0), white (0x01bf) and whiteColor (0x01c0) are three ids; the color each
     * one resolves to comes from the resource definitions, not from these numbers.
     */
    public static final int color_FFFFFF = 0x7f0500d0;
    public static final int color_bgPublicColor = 0x7f0500d1;
    public static final int color_bgPublicColor2 = 0x7f0500d2;
    public static final int color_bgPublicColor3 = 0x7f0500d3;
    /**
     * The color_btn_guide normal and select ids are consecutive, 0x00d4 and 0x00d5.
     */
    public static final int color_btn_guide_normal = 0x7f0500d4;
    public static final int color_btn_guide_select = 0x7f0500d5;
    public static final int color_c75b00 = 0x7f0500d6;
    public static final int color_dialog_exit_tiplessGray = 0x7f0500d7;
    public static final int color_ff7f3c = 0x7f0500d8;
    /**
     * The hce color ids run 0x00d9 to 0x00e0: two card_consume entries followed by six
     * main_hce_new_card entries.
     */
    public static final int color_hce_card_consume_near_pos = 0x7f0500d9;
    public static final int color_hce_card_consume_suc_pay = 0x7f0500da;
    public static final int color_main_hce_new_card_amount_textBg = 0x7f0500db;
    public static final int color_main_hce_new_card_amount_textBg_stroke = 0x7f0500dc;
    public static final int color_main_hce_new_card_pay = 0x7f0500dd;
    public static final int color_main_hce_new_card_select_amount_btnfalse = 0x7f0500de;
    public static final int color_main_hce_new_card_select_amount_darkgray = 0x7f0500df;
    public static final int color_main_hce_new_card_text_black = 0x7f0500e0;
    public static final int color_text_public = 0x7f0500e1;
    public static final int color_text_public_white = 0x7f0500e2;
    public static final int comment_bt_66 = 0x7f0500e3;
    public static final int create_card_success_tip = 0x7f0500e4;
    public static final int darkgray = 0x7f0500e5;
    public static final int dataEmpty = 0x7f0500e6;
    public static final int deepGray = 0x7f0500e7;
    /**
     * The design_ entries take 0x00e8 to 0x00f4, thirteen ids; the fab shadow and stroke entries
     * fill 0x00ec to 0x00f2.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f0500e8;
    public static final int design_default_color_primary = 0x7f0500e9;
    public static final int design_default_color_primary_dark = 0x7f0500ea;
    public static final int design_error = 0x7f0500eb;
    public static final int design_fab_shadow_end_color = 0x7f0500ec;
    public static final int design_fab_shadow_mid_color = 0x7f0500ed;
    public static final int design_fab_shadow_start_color = 0x7f0500ee;
    public static final int design_fab_stroke_end_inner_color = 0x7f0500ef;
    public static final int design_fab_stroke_end_outer_color = 0x7f0500f0;
    public static final int design_fab_stroke_top_inner_color = 0x7f0500f1;
    public static final int design_fab_stroke_top_outer_color = 0x7f0500f2;
    public static final int design_snackbar_background_color = 0x7f0500f3;
    public static final int design_tint_password_toggle = 0x7f0500f4;
    public static final int devieceline = 0x7f0500f5;
    /**
     * Dialog-related ids span 0x00f6 to 0x00fb, three dialog*TextColor fields followed by three
     * dialog_ fields.
     */
    public static final int dialogBtnTextColor = 0x7f0500f6;
    public static final int dialogGrayTextColor = 0x7f0500f7;
    public static final int dialogWhiteTextColor = 0x7f0500f8;
    public static final int dialog_content = 0x7f0500f9;
    public static final int dialog_tip_tip_text = 0x7f0500fa;
    public static final int dialog_title = 0x7f0500fb;
    /**
     * Four dim_foreground ids in dark/light pairs, 0x00fc to 0x00ff.
     */
    public static final int dim_foreground_disabled_material_dark = 0x7f0500fc;
    public static final int dim_foreground_disabled_material_light = 0x7f0500fd;
    public static final int dim_foreground_material_dark = 0x7f0500fe;
    public static final int dim_foreground_material_light = 0x7f0500ff;
    public static final int divide_line = 0x7f050100;
    /**
     * editTextColor and editTextHintColor sit at 0x0101 and 0x0102, separate from the hint_color
     * and hintcolor ids at 0x0114 and 0x0115.
     */
    public static final int editTextColor = 0x7f050101;
    public static final int editTextHintColor = 0x7f050102;
    /**
     * The error ids errorTransitionTipColor and errorTypeTextColor come before the
     * error_color_material pair, covering 0x0103 to 0x0106.
     */
    public static final int errorTransitionTipColor = 0x7f050103;
    public static final int errorTypeTextColor = 0x7f050104;
    public static final int error_color_material_dark = 0x7f050105;
    public static final int error_color_material_light = 0x7f050106;
    public static final int foreground_material_dark = 0x7f050107;
    public static final int foreground_material_light = 0x7f050108;
    /**
     * The gray-named fields here (gray, gray1, gray3, grayLess, grayLess2, grayness) each hold
     * their own id from 0x0109 to 0x010e.
     */
    public static final int gray = 0x7f050109;
    public static final int gray1 = 0x7f05010a;
    /**
     * Differs from Gray3 only in letter case. Java treats the two as separate fields with separate
     * ids (0x7f050001 and 0x7f05010b), so writing one in place of the other compiles and picks a
     * different resource.
     */
    public static final int gray3 = 0x7f05010b;
    public static final int grayLess = 0x7f05010c;
    public static final int grayLess2 = 0x7f05010d;
    public static final int grayness = 0x7f05010e;
    public static final int green_1 = 0x7f05010f;
    public static final int green_2 = 0x7f050110;
    public static final int half_transparent_black = 0x7f050111;
    public static final int highlighted_text_material_dark = 0x7f050112;
    public static final int highlighted_text_material_light = 0x7f050113;
    /**
     * hint_color and hintcolor differ only by an underscore and map to two ids, 0x0114 and 0x0115.
     */
    public static final int hint_color = 0x7f050114;
    public static final int hintcolor = 0x7f050115;
    public static final int label_nochecked = 0x7f050116;
    /**
     * The layout_softinput ids run 0x0117 to 0x011d, seven entries.
     */
    public static final int layout_softinput_bg = 0x7f050117;
    public static final int layout_softinput_line_color = 0x7f050118;
    public static final int layout_softinput_pas2_line_color = 0x7f050119;
    public static final int layout_softinput_pas_bg = 0x7f05011a;
    public static final int layout_softinput_pas_line_color = 0x7f05011b;
    public static final int layout_softinput_text = 0x7f05011c;
    public static final int layout_softinput_text_num_line_color = 0x7f05011d;
    /**
     * Two layout_wallet_wechat_bind ids, 0x011e and 0x011f.
     */
    public static final int layout_wallet_wechat_bind_bg_color = 0x7f05011e;
    public static final int layout_wallet_wechat_bind_margin_color = 0x7f05011f;
    /**
     * lessBlack2 and the lessGray family take 0x0120 to 0x0125; lessGray without a number is its
     * own entry at 0x0121.
     */
    public static final int lessBlack2 = 0x7f050120;
    public static final int lessGray = 0x7f050121;
    public static final int lessGray1 = 0x7f050122;
    public static final int lessGray2 = 0x7f050123;
    public static final int lessGray3 = 0x7f050124;
    public static final int lessGray4 = 0x7f050125;
    public static final int lessOrange = 0x7f050126;
    public static final int ligh_2tGray = 0x7f050127;
    /**
     * line, lineColor, lineColr2, lineGray, lineOrangeColor and line_color are six ids, 0x0128 to
     * 0x012d, and none is an alias of another here; which field a caller reads decides which
     * resource is used.
     */
    public static final int line = 0x7f050128;
    public static final int lineColor = 0x7f050129;
    public static final int lineColr2 = 0x7f05012a;
    public static final int lineGray = 0x7f05012b;
    public static final int lineOrangeColor = 0x7f05012c;
    public static final int line_color = 0x7f05012d;
    /**
     * The listView entries fill 0x012e to 0x0133.
     */
    public static final int listViewLineColor = 0x7f05012e;
    public static final int listViewTextColor = 0x7f05012f;
    public static final int listViewTextColor2 = 0x7f050130;
    public static final int listView_bg = 0x7f050131;
    public static final int listView_footer_bg = 0x7f050132;
    public static final int listView_gray_bg = 0x7f050133;
    /**
     * Eight logon_dialog ids, 0x0134 to 0x013b.
     */
    public static final int logon_dialog_cursor_color = 0x7f050134;
    public static final int logon_dialog_hint_color = 0x7f050135;
    public static final int logon_dialog_line_gray = 0x7f050136;
    public static final int logon_dialog_line_gray2 = 0x7f050137;
    public static final int logon_dialog_line_orange = 0x7f050138;
    public static final int logon_dialog_text_color = 0x7f050139;
    public static final int logon_dialog_text_gray_color = 0x7f05013a;
    public static final int logon_dialog_text_white_color = 0x7f05013b;
    public static final int margin_color = 0x7f05013c;
    /**
     * The material_ entries hold 0x013d to 0x0148, twelve ids in the order the names appear, not
     * in numeric-suffix order: material_grey_50 (0x0144) comes after grey_300.
     */
    public static final int material_blue_grey_800 = 0x7f05013d;
    public static final int material_blue_grey_900 = 0x7f05013e;
    public static final int material_blue_grey_950 = 0x7f05013f;
    public static final int material_deep_teal_200 = 0x7f050140;
    public static final int material_deep_teal_500 = 0x7f050141;
    public static final int material_grey_100 = 0x7f050142;
    public static final int material_grey_300 = 0x7f050143;
    public static final int material_grey_50 = 0x7f050144;
    public static final int material_grey_600 = 0x7f050145;
    public static final int material_grey_800 = 0x7f050146;
    public static final int material_grey_850 = 0x7f050147;
    public static final int material_grey_900 = 0x7f050148;
    /**
     * Six me_fragment ids, 0x0149 to 0x014e.
     */
    public static final int me_fragment_bg_color = 0x7f050149;
    public static final int me_fragment_line_color = 0x7f05014a;
    public static final int me_fragment_linkus_color = 0x7f05014b;
    public static final int me_fragment_login_tip_color = 0x7f05014c;
    public static final int me_fragment_login_tip_orange_color = 0x7f05014d;
    public static final int me_fragment_text_color = 0x7f05014e;
    /**
     * The mtrl_ entries cover 0x014f to 0x0168, twenty-six ids; entries whose names end in
     * selector or tint are still single ints in this class.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f05014f;
    public static final int mtrl_bottom_nav_item_tint = 0x7f050150;
    public static final int mtrl_btn_bg_color_disabled = 0x7f050151;
    public static final int mtrl_btn_bg_color_selector = 0x7f050152;
    public static final int mtrl_btn_ripple_color = 0x7f050153;
    public static final int mtrl_btn_stroke_color_selector = 0x7f050154;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f050155;
    public static final int mtrl_btn_text_color_disabled = 0x7f050156;
    public static final int mtrl_btn_text_color_selector = 0x7f050157;
    public static final int mtrl_btn_transparent_bg_color = 0x7f050158;
    public static final int mtrl_chip_background_color = 0x7f050159;
    public static final int mtrl_chip_close_icon_tint = 0x7f05015a;
    public static final int mtrl_chip_ripple_color = 0x7f05015b;
    public static final int mtrl_chip_text_color = 0x7f05015c;
    public static final int mtrl_fab_ripple_color = 0x7f05015d;
    public static final int mtrl_scrim_color = 0x7f05015e;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f05015f;
    public static final int mtrl_tabs_icon_color_selector = 0x7f050160;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f050161;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f050162;
    public static final int mtrl_tabs_ripple_color = 0x7f050163;
    public static final int mtrl_text_btn_text_color_selector = 0x7f050164;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f050165;
    public static final int mtrl_textinput_disabled_color = 0x7f050166;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f050167;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f050168;
    /**
     * The notification ids at 0x0169 and 0x016a are followed by the orange pair at 0x016b and
     * 0x016c.
     */
    public static final int notification_action_color_filter = 0x7f050169;
    public static final int notification_icon_bg_color = 0x7f05016a;
    public static final int orange = 0x7f05016b;
    public static final int orangeline = 0x7f05016c;
    /**
     * Four pactivity_galnelin_pay_recharge ids, 0x016d to 0x0170, separate from the
     * activity_galnelin_pay ids at 0x006b to 0x0073.
     */
    public static final int pactivity_galnelin_pay_recharge_bg_color = 0x7f05016d;
    public static final int pactivity_galnelin_pay_recharge_text_color = 0x7f05016e;
    public static final int pactivity_galnelin_pay_recharge_text_white_color = 0x7f05016f;
    public static final int pactivity_galnelin_pay_recharge_title_line_color = 0x7f050170;
    public static final int pasBgPressedColor = 0x7f050171;
    /**
     * The pay_and_cardinfo_activity group spans nine ids, 0x0172 to 0x017a.
     */
    public static final int pay_and_cardinfo_activity_bg_color = 0x7f050172;
    public static final int pay_and_cardinfo_activity_line_color = 0x7f050173;
    public static final int pay_and_cardinfo_activity_pay_bg_color = 0x7f050174;
    public static final int pay_and_cardinfo_activity_pay_button_gray_color = 0x7f050175;
    public static final int pay_and_cardinfo_activity_pay_text_color = 0x7f050176;
    public static final int pay_and_cardinfo_activity_text_color = 0x7f050177;
    public static final int pay_and_cardinfo_activity_text_white_color = 0x7f050178;
    public static final int pay_and_cardinfo_activity_tip_text_color = 0x7f050179;
    public static final int pay_and_cardinfo_activity_title_line_color = 0x7f05017a;
    public static final int popupWindowBgColor = 0x7f05017b;
    /**
     * The primary_ dark/light pairs occupy 0x017c to 0x0183 in four pairs.
     */
    public static final int primary_dark_material_dark = 0x7f05017c;
    public static final int primary_dark_material_light = 0x7f05017d;
    public static final int primary_material_dark = 0x7f05017e;
    public static final int primary_material_light = 0x7f05017f;
    public static final int primary_text_default_material_dark = 0x7f050180;
    public static final int primary_text_default_material_light = 0x7f050181;
    public static final int primary_text_disabled_material_dark = 0x7f050182;
    public static final int primary_text_disabled_material_light = 0x7f050183;
    /**
     * progressColor and progressColor2 are 0x0184 and 0x0185; red and redcolor follow as two
     * separate ids.
     */
    public static final int progressColor = 0x7f050184;
    public static final int progressColor2 = 0x7f050185;
    public static final int red = 0x7f050186;
    public static final int redcolor = 0x7f050187;
    public static final int ripple_material_dark = 0x7f050188;
    public static final int ripple_material_light = 0x7f050189;
    /**
     * The svprogresshud-named round and text colors sit at 0x018a, 0x018b and 0x019c, not next to
     * each other, because the entries follow name order.
     */
    public static final int roundColor_svprogresshuddefault = 0x7f05018a;
    public static final int roundProgressColor_svprogresshuddefault = 0x7f05018b;
    public static final int search_bg = 0x7f05018c;
    /**
     * Four secondary_text ids, 0x018d to 0x0190.
     */
    public static final int secondary_text_default_material_dark = 0x7f05018d;
    public static final int secondary_text_default_material_light = 0x7f05018e;
    public static final int secondary_text_disabled_material_dark = 0x7f05018f;
    public static final int secondary_text_disabled_material_light = 0x7f050190;
    public static final int sure_button_no_pressed = 0x7f050191;
    public static final int sure_button_pressed = 0x7f050192;
    public static final int swipeColor = 0x7f050193;
    /**
     * Six switch_thumb ids, 0x0194 to 0x0199, in dark/light pairs.
     */
    public static final int switch_thumb_disabled_material_dark = 0x7f050194;
    public static final int switch_thumb_disabled_material_light = 0x7f050195;
    public static final int switch_thumb_material_dark = 0x7f050196;
    public static final int switch_thumb_material_light = 0x7f050197;
    public static final int switch_thumb_normal_material_dark = 0x7f050198;
    public static final int switch_thumb_normal_material_light = 0x7f050199;
    public static final int test = 0x7f05019a;
    public static final int textColorBlack = 0x7f05019b;
    public static final int textColor_svprogresshuddefault_msg = 0x7f05019c;
    public static final int textGrayColor = 0x7f05019d;
    public static final int textRechargeSeleteBg = 0x7f05019e;
    /**
     * textViewPublicColor and its numbered variants 2 to 6 take 0x019f to 0x01a4; there is no
     * textViewPublicColor1 field.
     */
    public static final int textViewPublicColor = 0x7f05019f;
    public static final int textViewPublicColor2 = 0x7f0501a0;
    public static final int textViewPublicColor3 = 0x7f0501a1;
    public static final int textViewPublicColor4 = 0x7f0501a2;
    public static final int textViewPublicColor5 = 0x7f0501a3;
    public static final int textViewPublicColor6 = 0x7f0501a4;
    public static final int tipOrangeColor = 0x7f0501a5;
    public static final int tipPublicColor = 0x7f0501a6;
    public static final int tiplessGray = 0x7f0501a7;
    /**
     * The title ids titleBgColor, titleColor and titleRightColor run 0x01a8 to 0x01aa.
     */
    public static final int titleBgColor = 0x7f0501a8;
    public static final int titleColor = 0x7f0501a9;
    public static final int titleRightColor = 0x7f0501aa;
    public static final int tooltip_background_dark = 0x7f0501ab;
    public static final int tooltip_background_light = 0x7f0501ac;
    /**
     * The galnelin_pay_recharge_succees_activity group covers 0x01ad to 0x01b3, seven ids,
     * followed by the galnelin_pay_record_activity group at 0x01b4 to 0x01ba.
     */
    public static final int galnelin_pay_recharge_succees_activity_bg = 0x7f0501ad;
    public static final int galnelin_pay_recharge_succees_activity_help_color = 0x7f0501ae;
    public static final int galnelin_pay_recharge_succees_activity_line_color = 0x7f0501af;
    public static final int galnelin_pay_recharge_succees_activity_margin_color = 0x7f0501b0;
    public static final int galnelin_pay_recharge_succees_activity_success_tip_color = 0x7f0501b1;
    public static final int galnelin_pay_recharge_succees_activity_text_color = 0x7f0501b2;
    public static final int galnelin_pay_recharge_succees_activity_text_white_color = 0x7f0501b3;
    public static final int galnelin_pay_record_activity_bg_color = 0x7f0501b4;
    public static final int galnelin_pay_record_activity_hine_color = 0x7f0501b5;
    public static final int galnelin_pay_record_activity_line_color = 0x7f0501b6;
    public static final int galnelin_pay_record_activity_margin_color = 0x7f0501b7;
    public static final int galnelin_pay_record_activity_text_color = 0x7f0501b8;
    public static final int galnelin_pay_record_activity_text_white_color = 0x7f0501b9;
    public static final int galnelin_pay_record_activity_title_color = 0x7f0501ba;
    /**
     * The single-word and general entries from violet to whiteLestColor take 0x01bb to 0x01c1.
     */
    public static final int violet = 0x7f0501bb;
    public static final int walletMoneyExplainColor = 0x7f0501bc;
    public static final int wheelView_gray = 0x7f0501bd;
    public static final int whilteBg = 0x7f0501be;
    public static final int white = 0x7f0501bf;
    public static final int whiteColor = 0x7f0501c0;
    public static final int whiteLestColor = 0x7f0501c1;
    /**
     * The write_card_success_tip_activity group holds the last five ids, 0x01c2 to 0x01c6.
     */
    public static final int write_card_success_tip_activity_success_bg = 0x7f0501c2;
    public static final int write_card_success_tip_activity_success_line_color = 0x7f0501c3;
    public static final int write_card_success_tip_activity_success_margin_color = 0x7f0501c4;
    public static final int write_card_success_tip_activity_success_money_text_color = 0x7f0501c5;
    /**
     * Last entry, at index 0x01c6 (454). With indices 0x0000 to 0x01c6 and no gaps, the class
     * holds 455 ids, and any 0x7f05xxxx value above 0x7f0501c6 names no field here.
     */
    public static final int write_card_success_tip_activity_success_text_color = 0x7f0501c6;

    /**
     * The only constructor is private and takes no arguments, so no instance can be created from
     * outside the class.
     */
    private R$color() {}
}
