/*
 * Maps each string resource name to a fixed int id through static final fields of a final class
 * with a private constructor, so the class serves only as a namespace. Most ids are inline
 * constants, which the compiler copies into each reading class, so editing one here does not
 * change callers until they are rebuilt. Six fields are blank finals set by the static block; they
 * are read from this class at run time, which loads it on first access. Every id starts with
 * 0x7f0d and the values rise strictly in declaration order, so each field holds a distinct id.
 */
package com.alvovo;

/**
 * Final, so no subclass can add to these fields or hide them.
 */
public final class R$string {
  /**
   * Declared first, with the lowest id, 0x7f0d0005; the two capitalized names sit ahead of the
   * lowercase ones, since uppercase letters come before lowercase in character code order.
   */
  public static final int MetroNotSupported = 0x7f0d0005;

  public static final int PersonalAccountLogonTip3 = 0x7f0d000e;

  /**
   * The 39 abc_ fields run without a break from 0x7f0d003d to 0x7f0d0063: 0x63 minus 0x3d is 38,
   * plus one for the first id.
   */
  public static final int abc_action_bar_home_description = 0x7f0d003d;

  public static final int abc_action_bar_up_description = 0x7f0d003e;

  public static final int abc_action_menu_overflow_description = 0x7f0d003f;

  public static final int abc_action_mode_done = 0x7f0d0040;

  public static final int abc_activity_chooser_view_see_all = 0x7f0d0041;

  public static final int abc_activitychooserview_choose_application = 0x7f0d0042;

  public static final int abc_capital_off = 0x7f0d0043;

  public static final int abc_capital_on = 0x7f0d0044;

  public static final int abc_font_family_body_1_material = 0x7f0d0045;

  public static final int abc_font_family_body_2_material = 0x7f0d0046;

  public static final int abc_font_family_button_material = 0x7f0d0047;

  public static final int abc_font_family_caption_material = 0x7f0d0048;

  public static final int abc_font_family_display_1_material = 0x7f0d0049;

  public static final int abc_font_family_display_2_material = 0x7f0d004a;

  public static final int abc_font_family_display_3_material = 0x7f0d004b;

  public static final int abc_font_family_display_4_material = 0x7f0d004c;

  public static final int abc_font_family_headline_material = 0x7f0d004d;

  public static final int abc_font_family_menu_material = 0x7f0d004e;

  public static final int abc_font_family_subhead_material = 0x7f0d004f;

  public static final int abc_font_family_title_material = 0x7f0d0050;

  public static final int abc_menu_alt_shortcut_label = 0x7f0d0051;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f0d0052;

  public static final int abc_menu_delete_shortcut_label = 0x7f0d0053;

  public static final int abc_menu_enter_shortcut_label = 0x7f0d0054;

  public static final int abc_menu_function_shortcut_label = 0x7f0d0055;

  public static final int abc_menu_meta_shortcut_label = 0x7f0d0056;

  public static final int abc_menu_shift_shortcut_label = 0x7f0d0057;

  public static final int abc_menu_space_shortcut_label = 0x7f0d0058;

  public static final int abc_menu_sym_shortcut_label = 0x7f0d0059;

  public static final int abc_prepend_shortcut_label = 0x7f0d005a;

  public static final int abc_search_hint = 0x7f0d005b;

  public static final int abc_searchview_description_clear = 0x7f0d005c;

  public static final int abc_searchview_description_query = 0x7f0d005d;

  public static final int abc_searchview_description_search = 0x7f0d005e;

  public static final int abc_searchview_description_submit = 0x7f0d005f;

  public static final int abc_searchview_description_voice = 0x7f0d0060;

  public static final int abc_shareactionprovider_share_with = 0x7f0d0061;

  public static final int abc_shareactionprovider_share_with_application = 0x7f0d0062;

  public static final int abc_toolbar_collapse_description = 0x7f0d0063;

  /**
   * Blank final, assigned 0x7f0d007c in the static block; unlike the constants around it, it is
   * not a compile-time constant, so it cannot be a switch case label or an annotation value.
   */
  public static final int activity_account_setting_title;

  public static final int activity_create_new_card_pay_unit = 0x7f0d008c;

  public static final int activity_homepage_popwindow_help = 0x7f0d0099;

  public static final int activity_homepage_popwindow_notice = 0x7f0d009a;

  /**
   * Declared after the two activity_homepage_ fields and given a higher id (0x7f0d00b4 against
   * 0x7f0d009a), although its name sorts before theirs; here the ids follow declaration order, not
   * name order.
   */
  public static final int activity_galnelin_pay_recharge_wechat = 0x7f0d00b4;

  public static final int appAgainGetYzm = 0x7f0d00bc;

  /**
   * The appTip fields run from 0x7f0d00c1 to 0x7f0d00db and all come before app_name at
   * 0x7f0d00dd.
   */
  public static final int appTip1 = 0x7f0d00c1;

  public static final int appTipConfirmString = 0x7f0d00c4;

  public static final int appTipNetworkError = 0x7f0d00c5;

  public static final int appTipOperateError = 0x7f0d00c7;

  public static final int appTipPleaseInputPWD = 0x7f0d00cc;

  public static final int appTipPleaseInputPhone = 0x7f0d00cd;

  public static final int appTipPleaseInputRightPhone = 0x7f0d00ce;

  public static final int appTipPleaseInputyzm = 0x7f0d00d0;

  public static final int appTipService = 0x7f0d00d8;

  public static final int appTipcancelString = 0x7f0d00db;

  public static final int app_name = 0x7f0d00dd;

  public static final int appbar_scrolling_view_behavior = 0x7f0d00de;

  public static final int back = 0x7f0d00e6;

  public static final int bottom_sheet_behavior = 0x7f0d00ed;

  public static final int character_counter_content_description = 0x7f0d0106;

  public static final int character_counter_pattern = 0x7f0d0107;

  public static final int data_error = 0x7f0d0150;

  public static final int dialog_create_card_first = 0x7f0d015f;

  public static final int dialog_hce_unsupport = 0x7f0d0160;

  public static final int dialog_nfc_open_and_set = 0x7f0d0163;

  public static final int dialog_nfc_open_set_title = 0x7f0d0164;

  public static final int dialog_text_bind_device_for_other = 0x7f0d0165;

  public static final int exieLogonTip = 0x7f0d016f;

  public static final int fab_transformation_scrim_behavior = 0x7f0d0172;

  public static final int fab_transformation_sheet_behavior = 0x7f0d0173;

  public static final int getVerificationCodeFail = 0x7f0d017b;

  public static final int getVerificationCodeSucceed = 0x7f0d017c;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0d0184;

  /**
   * list_footer_end, list_footer_loading and list_footer_network_error hold the consecutive ids
   * 0x7f0d0193, 0x7f0d0194 and 0x7f0d0195, even though the middle one is set in the static block
   * rather than inline.
   */
  public static final int list_footer_end = 0x7f0d0193;

  public static final int list_footer_loading;

  public static final int list_footer_network_error = 0x7f0d0195;

  /**
   * listview_header_hint_normal and listview_header_hint_release are both blank finals; they take
   * 0x7f0d0196 and 0x7f0d0197 from the static block, right after the list_footer_ ids.
   */
  public static final int listview_header_hint_normal;

  public static final int listview_header_hint_release;

  /**
   * The six logon_dialog_ fields hold the consecutive ids 0x7f0d019e to 0x7f0d01a3.
   */
  public static final int logon_dialog_cancel = 0x7f0d019e;

  public static final int logon_dialog_cancel_confirm = 0x7f0d019f;

  public static final int logon_dialog_getyzm = 0x7f0d01a0;

  public static final int logon_dialog_input_phone = 0x7f0d01a1;

  public static final int logon_dialog_input_yzm = 0x7f0d01a2;

  public static final int logon_dialog_tip = 0x7f0d01a3;

  public static final int mtrl_chip_close_icon_content_description = 0x7f0d01be;

  public static final int networkError = 0x7f0d01ca;

  public static final int noNetworkTip = 0x7f0d01cf;

  public static final int no_network = 0x7f0d01d0;

  /**
   * password_toggle_content_description and the four path_password_ fields take the consecutive
   * ids 0x7f0d01e1 to 0x7f0d01e5.
   */
  public static final int password_toggle_content_description = 0x7f0d01e1;

  public static final int path_password_eye = 0x7f0d01e2;

  public static final int path_password_eye_mask_strike_through = 0x7f0d01e3;

  public static final int path_password_eye_mask_visible = 0x7f0d01e4;

  public static final int path_password_strike_through = 0x7f0d01e5;

  public static final int pull_to_refresh_header_hint_normal2 = 0x7f0d020f;

  public static final int pull_to_refresh_header_last_time = 0x7f0d0210;

  public static final int recharge_text = 0x7f0d0227;

  /**
   * Blank final set to 0x7f0d022e in the static block, which falls between recharge_text
   * (0x7f0d0227) and ret (0x7f0d0236) and so keeps the rising id order intact.
   */
  public static final int refresh_done;

  public static final int ret = 0x7f0d0236;

  public static final int search_menu_title = 0x7f0d023b;

  public static final int setPasswordSuccess = 0x7f0d023f;

  /**
   * Blank final set to 0x7f0d0251 in the static block, between setPasswordSuccess at 0x7f0d023f
   * and status_bar_notification_info_overflow at 0x7f0d0257.
   */
  public static final int settingTxtUseHelp;

  public static final int status_bar_notification_info_overflow = 0x7f0d0257;

  public static final int sure = 0x7f0d025c;

  public static final int textHceDisable = 0x7f0d026d;

  public static final int textNoticeNfcDisable = 0x7f0d0271;

  public static final int textOpenNfc = 0x7f0d0272;

  /**
   * The five text_bind_ fields, starting with text_bind_deice_for_other_sure, take the consecutive
   * ids 0x7f0d0290 to 0x7f0d0294.
   */
  public static final int text_bind_deice_for_other_sure = 0x7f0d0290;

  public static final int text_bind_device_for_other = 0x7f0d0291;

  public static final int text_bind_device_success = 0x7f0d0292;

  public static final int text_bind_success = 0x7f0d0293;

  public static final int text_bind_sure = 0x7f0d0294;

  public static final int text_custom_service_number = 0x7f0d0296;

  public static final int text_day_ago = 0x7f0d0297;

  /**
   * Opens the run of 46 text_dialog_ fields with consecutive ids from 0x7f0d0298 to 0x7f0d02c5
   * (0x2c5 minus 0x298 is 45, plus one); it precedes text_dialog_bind_btn because uppercase N
   * sorts before lowercase b.
   */
  public static final int text_dialog_NFC_tip_ask = 0x7f0d0298;

  public static final int text_dialog_NFC_tip_set = 0x7f0d0299;

  public static final int text_dialog_bind_btn = 0x7f0d029a;

  public static final int text_dialog_bind_content = 0x7f0d029b;

  public static final int text_dialog_bind_title = 0x7f0d029c;

  public static final int text_dialog_btn_to_consume = 0x7f0d029d;

  public static final int text_dialog_card_create_network_timeout1 = 0x7f0d029e;

  public static final int text_dialog_card_create_network_timeout2 = 0x7f0d029f;

  public static final int text_dialog_card_create_success = 0x7f0d02a0;

  public static final int text_dialog_card_experience = 0x7f0d02a1;

  public static final int text_dialog_card_num = 0x7f0d02a2;

  public static final int text_dialog_check_detail = 0x7f0d02a3;

  public static final int text_dialog_hce_already_create = 0x7f0d02a4;

  public static final int text_dialog_hce_already_create_to_consume = 0x7f0d02a5;

  public static final int text_dialog_hce_card_consume_success = 0x7f0d02a6;

  public static final int text_dialog_hce_consume_balance_less = 0x7f0d02a7;

  public static final int text_dialog_hce_consume_cannot_overdraw = 0x7f0d02a8;

  public static final int text_dialog_hce_consume_help = 0x7f0d02a9;

  public static final int text_dialog_hce_consume_less_1 = 0x7f0d02aa;

  public static final int text_dialog_hce_consume_overdraw_notice = 0x7f0d02ab;

  public static final int text_dialog_hce_consume_suc_balance = 0x7f0d02ac;

  public static final int text_dialog_hce_consume_suc_pay = 0x7f0d02ad;

  public static final int text_dialog_hce_consume_suc_title = 0x7f0d02ae;

  public static final int text_dialog_hce_consume_systerm_error = 0x7f0d02af;

  public static final int text_dialog_hce_consume_than_max = 0x7f0d02b0;

  public static final int text_dialog_hce_consume_than_max_title = 0x7f0d02b1;

  public static final int text_dialog_hce_consume_to_recharge = 0x7f0d02b2;

  public static final int text_dialog_hce_create_card_retry = 0x7f0d02b3;

  /**
   * The permission fields take 0x7f0d02b4 through 0x7f0d02b9, with need1 to need4 in suffix order.
   */
  public static final int text_dialog_permission_mobile_phone_message_IMEI = 0x7f0d02b4;

  public static final int text_dialog_permission_mobile_phone_storage = 0x7f0d02b5;

  public static final int text_dialog_permission_need1 = 0x7f0d02b6;

  public static final int text_dialog_permission_need2 = 0x7f0d02b7;

  public static final int text_dialog_permission_need3 = 0x7f0d02b8;

  public static final int text_dialog_permission_need4 = 0x7f0d02b9;

  public static final int text_dialog_select_officila_model_content = 0x7f0d02ba;

  public static final int text_dialog_select_officila_model_title = 0x7f0d02bb;

  public static final int text_dialog_select_test_model_content = 0x7f0d02bc;

  public static final int text_dialog_select_test_model_title = 0x7f0d02bd;

  public static final int text_dialog_tip_confirm = 0x7f0d02be;

  public static final int text_dialog_tip_exit = 0x7f0d02bf;

  public static final int text_dialog_tip_setting = 0x7f0d02c0;

  public static final int text_dialog_to_create_card = 0x7f0d02c1;

  public static final int text_dialog_to_create_card_content = 0x7f0d02c2;

  public static final int text_dialog_unbind_btn = 0x7f0d02c3;

  public static final int text_dialog_unbind_content = 0x7f0d02c4;

  public static final int text_dialog_unbind_title = 0x7f0d02c5;

  public static final int text_error_balance = 0x7f0d02c6;

  public static final int text_hce_create_card_fail_title = 0x7f0d02c8;

  public static final int text_hce_creating_wait_minute = 0x7f0d02c9;

  public static final int text_hce_get_card_data_empty = 0x7f0d02ca;

  public static final int text_hour_ago = 0x7f0d02cb;

  /**
   * text_just through text_month_ago take the five consecutive ids 0x7f0d02cc to 0x7f0d02d0 in
   * declaration order.
   */
  public static final int text_just = 0x7f0d02cc;

  public static final int text_loading = 0x7f0d02cd;

  public static final int text_login_remind = 0x7f0d02ce;

  public static final int text_minute_ago = 0x7f0d02cf;

  public static final int text_month_ago = 0x7f0d02d0;

  public static final int text_reminder_root = 0x7f0d02d2;

  public static final int text_reminder_unsenddata = 0x7f0d02d3;

  /**
   * The _ago fields are spread across this file by name, so text_seconds_ago (0x7f0d02d4) has a
   * higher id than text_minute_ago (0x7f0d02cf) and text_hour_ago (0x7f0d02cb); their ids do not
   * follow the order of the units in their names.
   */
  public static final int text_seconds_ago = 0x7f0d02d4;

  public static final int text_showTip_post_card = 0x7f0d02d5;

  public static final int text_showtip_createting_for_wait = 0x7f0d02d6;

  public static final int text_toolunit_exieLogonTip = 0x7f0d02d8;

  public static final int text_year_ago = 0x7f0d02db;

  public static final int tip_text = 0x7f0d02ea;

  public static final int urlError = 0x7f0d0306;

  /**
   * Declared last, so it holds the highest id in this file.
   */
  public static final int wechat_Login = 0x7f0d0311;

  static {
    // Assigns the six blank finals once, when the class is initialized; each must be set here
    // exactly once or the class does not compile, and each value fits between the ids of its
    // declared neighbours, keeping the rising order.
    activity_account_setting_title = 0x7f0d007c;
    list_footer_loading = 0x7f0d0194;
    listview_header_hint_normal = 0x7f0d0196;
    listview_header_hint_release = 0x7f0d0197;
    refresh_done = 0x7f0d022e;
    settingTxtUseHelp = 0x7f0d0251;
  }

  /**
   * Only this class could call it and nothing here does, so no instance ever exists.
   */
  private R$string() {
  }
}
