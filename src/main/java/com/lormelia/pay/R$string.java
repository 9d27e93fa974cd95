/*
 * Gives each named string entry of the app a fixed int identifier, so other code can name an entry
 * such as app_name instead of writing its number. Every one of the 796 fields is a static final
 * int set from a literal. The values rise by exactly one, from 0x7f0d0000 to 0x7f0d031b, in the
 * order the fields are declared. No code runs when an entry is used, because the class holds only
 * constants. Most names appear in case-sensitive character-code order, with a few exceptions noted
 * below.
 */
package com.lormelia.pay;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated. Every use is a static read such as R$string.appName. Java accepts the dollar sign
 * as an ordinary identifier character, so source that refers to this class spells the name exactly
 * as declared, dollar included. Each field is a constant variable in the Java sense, so it can
 * also serve as a case label in a switch over an int, which a non-constant field could not.
 */
public final class R$string {
    /**
     * Each value packs three parts into one int, following the Android resource identifier layout.
     * value >>> 24 gives the package byte 0x7f (127), which the Android build tools give to an
     * app's own resources. (value >>> 16) & 0xFF gives the type byte 0x0d (13), which every field
     * in this class shares. value & 0xFFFF gives the entry index, here 0x0000. Later fields change
     * only the entry index.
     */
    public static final int CardBalance = 0x7f0d0000;
    /**
     * CardBalance and CardBalance1 are two separate entries, 0x7f0d0000 and 0x7f0d0001. The
     * trailing digit makes a distinct name, so a caller that picks one gets only that entry and
     * never the other.
     */
    public static final int CardBalance1 = 0x7f0d0001;
    public static final int Downloading = 0x7f0d0002;
    /**
     * The order is case-sensitive. MAC2Error comes before Metitle because their second characters
     * compare as 'A' (0x41) against 'e' (0x65), and uppercase letters have lower codes than
     * lowercase ones. An entry's position therefore cannot be found by a case-insensitive
     * alphabetical search of the names.
     */
    public static final int MAC2Error = 0x7f0d0003;
    public static final int Metitle = 0x7f0d0004;
    public static final int MetroNotSupported = 0x7f0d0005;
    public static final int MoneyText = 0x7f0d0006;
    public static final int NewVersion = 0x7f0d0007;
    public static final int Notnickname = 0x7f0d0008;
    /**
     * These two names use the prefix PersonalAccont. At the fifth letter, Accont has 'n' (0x6e)
     * where Account has 'u' (0x75), so these entries take indices 0x0009 and 0x000a, just ahead of
     * the PersonalAccount group that starts at 0x000b. A search for the longer prefix
     * PersonalAccount does not find them.
     */
    public static final int PersonalAccontTxtSignOutDialogBtn = 0x7f0d0009;
    public static final int PersonalAccontTxtSignOutDialogContent = 0x7f0d000a;
    public static final int PersonalAccountChangeSubmit = 0x7f0d000b;
    public static final int PersonalAccountInfoBirthday = 0x7f0d000c;
    public static final int PersonalAccountLogonTip2 = 0x7f0d000d;
    public static final int PersonalAccountLogonTip3 = 0x7f0d000e;
    public static final int PersonalAccountPwdTip1 = 0x7f0d000f;
    public static final int PersonalAccountPwdTip2 = 0x7f0d0010;
    /**
     * PersonalAccountPwdTip1, Tip2 and Tip4 hold 0x000f, 0x0010 and 0x0011. The digit in each name
     * is text, not an offset. Computing Tip4 as 0x000f + (4 - 1) gives 0x0012, which is
     * PersonalAccountRegisterTip1, not this entry. Each one has to be reached through its own
     * field.
     */
    public static final int PersonalAccountPwdTip4 = 0x7f0d0011;
    public static final int PersonalAccountRegisterTip1 = 0x7f0d0012;
    public static final int PersonalAccountRegisterTip2 = 0x7f0d0013;
    public static final int PersonalAccountRegisterTip3 = 0x7f0d0014;
    public static final int PersonalAccountRegisterTip4 = 0x7f0d0015;
    public static final int PersonalAccountRegisterTip5 = 0x7f0d0016;
    public static final int PersonalAccountResetpwdTip1 = 0x7f0d0017;
    public static final int PersonalAccountResetpwdTip2 = 0x7f0d0018;
    public static final int PersonalAccountResetpwdTip3 = 0x7f0d0019;
    public static final int PersonalAccountSend = 0x7f0d001a;
    public static final int PersonalAccountTitleRegister = 0x7f0d001b;
    public static final int PersonalAccountTxtBoy = 0x7f0d001c;
    public static final int PersonalAccountTxtDay = 0x7f0d001d;
    public static final int PersonalAccountTxtGirl = 0x7f0d001e;
    public static final int PersonalAccountTxtMonth = 0x7f0d001f;
    public static final int PersonalAccountTxtNoBind = 0x7f0d0020;
    public static final int PersonalAccountTxtNoPic = 0x7f0d0021;
    public static final int PersonalAccountTxtNoSdCard = 0x7f0d0022;
    public static final int PersonalAccountTxtNoset = 0x7f0d0023;
    public static final int PersonalAccountTxtSetPassdword = 0x7f0d0024;
    public static final int PersonalAccountTxtSignOut = 0x7f0d0025;
    public static final int PersonalAccountTxtToastBirthday = 0x7f0d0026;
    public static final int PersonalAccountTxtVerificationCode = 0x7f0d0027;
    public static final int PersonalAccountTxtYear = 0x7f0d0028;
    public static final int PersonalAccountUnLogon = 0x7f0d0029;
    /**
     * PersonalAccountpwdTip, with a lowercase p, follows PersonalAccountUnLogon because 'p' (0x70)
     * has a higher code than 'U' (0x55). This group therefore runs from 0x002a to 0x0030, apart
     * from the PwdTip fields at 0x000f to 0x0011. Java names are case-sensitive, so
     * PersonalAccountPwdTip1 and PersonalAccountpwdTip1 are different fields with the different
     * IDs 0x7f0d000f and 0x7f0d002b.
     */
    public static final int PersonalAccountpwdTip = 0x7f0d002a;
    public static final int PersonalAccountpwdTip1 = 0x7f0d002b;
    public static final int PersonalAccountpwdTip2 = 0x7f0d002c;
    public static final int PersonalAccountpwdTip3 = 0x7f0d002d;
    public static final int PersonalAccountpwdTip4 = 0x7f0d002e;
    public static final int PersonalAccountpwdTip5 = 0x7f0d002f;
    public static final int PersonalAccountpwdTip6 = 0x7f0d0030;
    public static final int RechargeState = 0x7f0d0031;
    public static final int RefundMoney = 0x7f0d0032;
    public static final int RefundMoney2 = 0x7f0d0033;
    public static final int Refunding = 0x7f0d0034;
    public static final int SeleceMoney = 0x7f0d0035;
    public static final int TipUpdateCheck = 0x7f0d0036;
    public static final int UpdateNError = 0x7f0d0037;
    public static final int UpdateNew = 0x7f0d0038;
    public static final int UpdateNowText = 0x7f0d0039;
    public static final int UpdatePresentDownload = 0x7f0d003a;
    public static final int UpdateSuccess = 0x7f0d003b;
    /**
     * GalnelinUpdateing takes 0x003c, the next index after UpdateSuccess at 0x003b. By character
     * order, a name starting with G would come ahead of the M through U names in this uppercase
     * group. Its value follows its place in the declarations rather than its spelling, so a reader
     * locating entries by name order has to check it on its own.
     */
    public static final int GalnelinUpdateing = 0x7f0d003c;
    /**
     * abc_action_bar_home_description is the first name that begins with a lowercase letter. Its
     * index 0x003d is 61, so exactly 61 entries, indices 0 through 60, have names starting with an
     * uppercase letter. Every later field keeps climbing by one from here, so a field's index
     * equals the number of fields declared before it.
     */
    public static final int abc_action_bar_home_description = 0x7f0d003d;
    public static final int abc_action_bar_up_description = 0x7f0d003e;
    public static final int abc_action_menu_overflow_description = 0x7f0d003f;
    public static final int abc_action_mode_done = 0x7f0d0040;
    public static final int abc_activity_chooser_view_see_all = 0x7f0d0041;
    public static final int abc_activitychooserview_choose_application = 0x7f0d0042;
    public static final int abc_capital_off = 0x7f0d0043;
    public static final int abc_capital_on = 0x7f0d0044;
    /**
     * The font-family names carry digits as plain characters. body_1 (0x0045) sorts before body_2
     * (0x0046). display_1 through display_4 fill 0x0049 to 0x004c in an unbroken run of four,
     * because those names differ only in that digit.
     */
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
     * account at 0x0064 precedes account_setting_activity_change_login_pas_text at 0x0065, because
     * when one name is a prefix of another, the shorter one sorts first. The same rule puts
     * activity_about_us_protocol (0x006f) before activity_about_us_protocol1 (0x0070), and
     * activity_about_us_update (0x0071) before activity_about_us_update_new (0x0072).
     */
    public static final int account = 0x7f0d0064;
    public static final int account_setting_activity_change_login_pas_text = 0x7f0d0065;
    public static final int account_setting_activity_setting_login_pas_text = 0x7f0d0066;
    public static final int account_setting_activity_setting_model_official = 0x7f0d0067;
    public static final int account_setting_activity_setting_model_reminder = 0x7f0d0068;
    public static final int account_setting_activity_setting_model_test = 0x7f0d0069;
    /**
     * Inside the about_us group, the uppercase V of Verson (0x56) sorts below the lowercase c of
     * cooperation (0x63). So activity_about_us_Verson takes 0x006a, first of the eleven about_us
     * entries that run to 0x0074.
     */
    public static final int activity_about_us_Verson = 0x7f0d006a;
    public static final int activity_about_us_cooperation = 0x7f0d006b;
    public static final int activity_about_us_download = 0x7f0d006c;
    public static final int activity_about_us_mark = 0x7f0d006d;
    public static final int activity_about_us_privacy_agreement = 0x7f0d006e;
    public static final int activity_about_us_protocol = 0x7f0d006f;
    public static final int activity_about_us_protocol1 = 0x7f0d0070;
    public static final int activity_about_us_update = 0x7f0d0071;
    public static final int activity_about_us_update_new = 0x7f0d0072;
    public static final int activity_about_us_wechatservice = 0x7f0d0073;
    public static final int activity_about_us_wechatservice2 = 0x7f0d0074;
    public static final int activity_account_info_accountsetting_text = 0x7f0d0075;
    public static final int activity_account_info_birthday_text = 0x7f0d0076;
    public static final int activity_account_info_head_text = 0x7f0d0077;
    public static final int activity_account_info_nickname_text = 0x7f0d0078;
    public static final int activity_account_info_title = 0x7f0d0079;
    public static final int activity_account_setting_switchover = 0x7f0d007a;
    public static final int activity_account_setting_switchover_tip = 0x7f0d007b;
    public static final int activity_account_setting_title = 0x7f0d007c;
    public static final int activity_bluetooth_search_shuashua_record_search_ble = 0x7f0d007d;
    public static final int activity_bluetooth_search_shuashua_record_title = 0x7f0d007e;
    public static final int activity_bluetooth_search_shuashua_searching = 0x7f0d007f;
    public static final int activity_bluetooth_search_shuashua_title = 0x7f0d0080;
    public static final int activity_bluetooth_shuashua_recharge_record_input_cardNo_hint = 0x7f0d0081;
    public static final int activity_change_password_hint_pass = 0x7f0d0082;
    public static final int activity_change_password_sure_text = 0x7f0d0083;
    public static final int activity_change_password_title = 0x7f0d0084;
    public static final int activity_consume_record_history_balance = 0x7f0d0085;
    public static final int activity_consume_record_history_cardNo = 0x7f0d0086;
    public static final int activity_consume_record_history_consumer = 0x7f0d0087;
    public static final int activity_consume_record_history_goto_recharge = 0x7f0d0088;
    public static final int activity_consume_record_history_recharge = 0x7f0d0089;
    public static final int activity_consume_record_history_title = 0x7f0d008a;
    public static final int activity_coupon_list_title = 0x7f0d008b;
    public static final int activity_create_new_card_pay_unit = 0x7f0d008c;
    public static final int activity_create_new_card_title_back = 0x7f0d008d;
    public static final int activity_history_input_hine_text = 0x7f0d008e;
    public static final int activity_history_recharge_text = 0x7f0d008f;
    public static final int activity_history_serach_text = 0x7f0d0090;
    /**
     * The activity_homepage names fill eighteen consecutive slots, 0x0091 to 0x00a2, since 0xa2 -
     * 0x91 + 1 = 162 - 145 + 1 = 18. A name from this group is found in that window and nowhere
     * else.
     */
    public static final int activity_homepage_all_text = 0x7f0d0091;
    public static final int activity_homepage_cardlist = 0x7f0d0092;
    public static final int activity_homepage_hce = 0x7f0d0093;
    public static final int activity_homepage_hce_detail = 0x7f0d0094;
    public static final int activity_homepage_list_tip_open_button = 0x7f0d0095;
    public static final int activity_homepage_list_tip_open_text1 = 0x7f0d0096;
    public static final int activity_homepage_list_tip_open_text2 = 0x7f0d0097;
    public static final int activity_homepage_mobile_card_title = 0x7f0d0098;
    public static final int activity_homepage_popwindow_help = 0x7f0d0099;
    public static final int activity_homepage_popwindow_notice = 0x7f0d009a;
    public static final int activity_homepage_recharge = 0x7f0d009b;
    public static final int activity_homepage_recharge_detail = 0x7f0d009c;
    public static final int activity_homepage_title = 0x7f0d009d;
    /**
     * activity_homepage_traffic_card_title (0x009e) precedes the traffice_card names because,
     * after the shared traffic, '_' (0x5f) sorts below 'e' (0x65). Within the traffice_card group,
     * textCardRecharge, textCheckBalance and textCheckRecord come first. textmore, starting with a
     * lowercase m, comes last at 0x00a2.
     */
    public static final int activity_homepage_traffic_card_title = 0x7f0d009e;
    public static final int activity_homepage_traffice_card_textCardRecharge = 0x7f0d009f;
    public static final int activity_homepage_traffice_card_textCheckBalance = 0x7f0d00a0;
    public static final int activity_homepage_traffice_card_textCheckRecord = 0x7f0d00a1;
    public static final int activity_homepage_traffice_card_textmore = 0x7f0d00a2;
    public static final int activity_login_accountlogin = 0x7f0d00a3;
    public static final int activity_login_messages_text = 0x7f0d00a4;
    public static final int activity_login_messageslogin = 0x7f0d00a5;
    public static final int activity_login_success = 0x7f0d00a6;
    public static final int activity_opinion_conten_tip = 0x7f0d00a7;
    public static final int activity_opinion_screenshot_tip = 0x7f0d00a8;
    public static final int activity_opinion_type_tip = 0x7f0d00a9;
    public static final int activity_pay_reset_pw_get_verification_code = 0x7f0d00aa;
    /**
     * activity_pay_reset_pw_input_verification_code (0x00ab) sorts ahead of the two intput_ names
     * at 0x00ac and 0x00ad. At the third letter of input and intput, 'p' (0x70) is below 't'
     * (0x74). The names are used exactly as declared.
     */
    public static final int activity_pay_reset_pw_input_verification_code = 0x7f0d00ab;
    public static final int activity_pay_reset_pw_intput_pay_pas_tip = 0x7f0d00ac;
    public static final int activity_pay_reset_pw_intput_pay_pas_tip2 = 0x7f0d00ad;
    public static final int activity_pay_reset_pw_tip = 0x7f0d00ae;
    public static final int activity_register_hint_pass = 0x7f0d00af;
    public static final int activity_register_title = 0x7f0d00b0;
    public static final int activity_reset_password_setting_title = 0x7f0d00b1;
    public static final int activity_reset_password_title = 0x7f0d00b2;
    /**
     * The two activity_galnelin_pay_recharge entries take 0x00b3 and 0x00b4, directly after
     * activity_reset_password_title at 0x00b2. Character order would instead place a g between
     * activity_create_new_card_title_back and activity_history_input_hine_text. So these two are
     * another case where declaration order and spelling disagree.
     */
    public static final int activity_galnelin_pay_recharge_vfcopay = 0x7f0d00b3;
    public static final int activity_galnelin_pay_recharge_wechat = 0x7f0d00b4;
    public static final int activity_writecardactivity_title = 0x7f0d00b5;
    public static final int adapter_agency_payment_cancel_text = 0x7f0d00b6;
    public static final int add_transportation_card = 0x7f0d00b7;
    public static final int aginRecharge = 0x7f0d00b8;
    public static final int agree_checkBox_tip = 0x7f0d00b9;
    public static final int agree_protocol = 0x7f0d00ba;
    public static final int agree_protocol_tip = 0x7f0d00bb;
    public static final int appAgainGetYzm = 0x7f0d00bc;
    public static final int appGetYzm = 0x7f0d00bd;
    public static final int appMessageRechargeTip = 0x7f0d00be;
    /**
     * appName (0x00bf) and app_name (0x00dd) are separate entries that differ only by case and an
     * underscore. 'N' (0x4e) and every appTip 'T' (0x54) sort below '_' (0x5f), which puts them
     * 0xdd - 0xbf = 0x1e = 30 positions apart. Passing one where the other is meant gives a
     * different entry without any compile error, since both are plain ints.
     */
    public static final int appName = 0x7f0d00bf;
    public static final int appTip = 0x7f0d00c0;
    public static final int appTip1 = 0x7f0d00c1;
    public static final int appTipCarTypeCannotRecharge = 0x7f0d00c2;
    public static final int appTipConfirmBindCarString = 0x7f0d00c3;
    public static final int appTipConfirmString = 0x7f0d00c4;
    public static final int appTipNetworkError = 0x7f0d00c5;
    public static final int appTipNotInstallWeixin = 0x7f0d00c6;
    public static final int appTipOperateError = 0x7f0d00c7;
    public static final int appTipOrderQueryError = 0x7f0d00c8;
    public static final int appTipPhoneIdentical = 0x7f0d00c9;
    public static final int appTipPhoneNotSupportNFC = 0x7f0d00ca;
    public static final int appTipPhoneNull = 0x7f0d00cb;
    public static final int appTipPleaseInputPWD = 0x7f0d00cc;
    public static final int appTipPleaseInputPhone = 0x7f0d00cd;
    public static final int appTipPleaseInputRightPhone = 0x7f0d00ce;
    public static final int appTipPleaseInputVerifyCode = 0x7f0d00cf;
    public static final int appTipPleaseInputyzm = 0x7f0d00d0;
    public static final int appTipReaderBluWritecard = 0x7f0d00d1;
    public static final int appTipReaderWritecard = 0x7f0d00d2;
    public static final int appTipRechargeErrorTip = 0x7f0d00d3;
    public static final int appTipRechargeSucceed = 0x7f0d00d4;
    public static final int appTipRefund = 0x7f0d00d5;
    public static final int appTipRefundApplySubmit = 0x7f0d00d6;
    public static final int appTipRefundError = 0x7f0d00d7;
    public static final int appTipService = 0x7f0d00d8;
    public static final int appTipUnbindSucceed = 0x7f0d00d9;
    public static final int appTipWeixinPayRequestError = 0x7f0d00da;
    /**
     * appTipcancelString, with a lowercase c, follows appTipWeixinPayRequestError at 0x00da and
     * takes 0x00db. Lowercase 'c' (0x63) sorts above every uppercase letter, so it does not sit
     * next to appTipConfirmString at 0x00c4.
     */
    public static final int appTipcancelString = 0x7f0d00db;
    public static final int appTipverificationCodeNull = 0x7f0d00dc;
    public static final int app_name = 0x7f0d00dd;
    /**
     * appbar_scrolling_view_behavior comes after app_name because '_' (0x5f) sorts below 'b'
     * (0x62). The underscore falls between the uppercase and lowercase letters, so underscored
     * names land between the two case groups rather than at either end.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f0d00de;
    public static final int applicable_scene = 0x7f0d00df;
    public static final int applyRefund = 0x7f0d00e0;
    public static final int apply_icbc_pay1 = 0x7f0d00e1;
    public static final int apply_icbc_pay2 = 0x7f0d00e2;
    public static final int auto_deduction_tip1 = 0x7f0d00e3;
    public static final int auto_deduction_tip2 = 0x7f0d00e4;
    public static final int auto_pay_description = 0x7f0d00e5;
    public static final int back = 0x7f0d00e6;
    public static final int balanceError = 0x7f0d00e7;
    public static final int balance_discount = 0x7f0d00e8;
    public static final int bindSuccess = 0x7f0d00e9;
    public static final int bind_phone_title = 0x7f0d00ea;
    public static final int blanceUnder = 0x7f0d00eb;
    public static final int blance_tip = 0x7f0d00ec;
    public static final int bottom_sheet_behavior = 0x7f0d00ed;
    /**
     * btn_cancle (0x00ee), cancel (0x00f0) and cancelString (0x00f1) are three unrelated IDs whose
     * names look alike. The constants say nothing about whether their texts match, so each caller
     * gets only the entry of the field it names.
     */
    public static final int btn_cancle = 0x7f0d00ee;
    public static final int btn_confirm = 0x7f0d00ef;
    public static final int cancel = 0x7f0d00f0;
    public static final int cancelString = 0x7f0d00f1;
    public static final int carNum = 0x7f0d00f2;
    public static final int car_name = 0x7f0d00f3;
    public static final int car_status = 0x7f0d00f4;
    public static final int cardName = 0x7f0d00f5;
    public static final int card_empty_cardnum_or_city_empty = 0x7f0d00f6;
    public static final int card_error = 0x7f0d00f7;
    public static final int card_fare_limit = 0x7f0d00f8;
    public static final int card_num_empty = 0x7f0d00f9;
    public static final int card_use_methon = 0x7f0d00fa;
    /**
     * card_use_range0, 1 and 2 hold 0x7f0d00fb, 0x7f0d00fc and 0x7f0d00fd. Arithmetic such as
     * card_use_range0 + 2 does equal card_use_range2 here, but only because the three names sort
     * next to each other. Naming each field keeps a caller correct whatever the layout of the
     * table.
     */
    public static final int card_use_range0 = 0x7f0d00fb;
    public static final int card_use_range1 = 0x7f0d00fc;
    public static final int card_use_range2 = 0x7f0d00fd;
    public static final int certificate_card_tip = 0x7f0d00fe;
    public static final int certificate_info = 0x7f0d00ff;
    public static final int certificate_number_tip = 0x7f0d0100;
    public static final int certificate_type_tip = 0x7f0d0101;
    public static final int changeData = 0x7f0d0102;
    public static final int change_default_card = 0x7f0d0103;
    public static final int change_default_card_remind = 0x7f0d0104;
    public static final int change_phone_title = 0x7f0d0105;
    public static final int character_counter_content_description = 0x7f0d0106;
    public static final int character_counter_pattern = 0x7f0d0107;
    public static final int chooseMoneyText = 0x7f0d0108;
    public static final int choosePas = 0x7f0d0109;
    public static final int chooseText = 0x7f0d010a;
    public static final int cityTitle = 0x7f0d010b;
    public static final int cleansave = 0x7f0d010c;
    public static final int companyTip = 0x7f0d010d;
    public static final int companyTipHST = 0x7f0d010e;
    public static final int complete = 0x7f0d010f;
    public static final int consume = 0x7f0d0110;
    public static final int consumeCarNum = 0x7f0d0111;
    public static final int consumeDetailsTip = 0x7f0d0112;
    public static final int consumeErrorText = 0x7f0d0113;
    public static final int consumeErrorVerifyText = 0x7f0d0114;
    public static final int consumeFailText = 0x7f0d0115;
    public static final int consumeOrderNum = 0x7f0d0116;
    public static final int consumeOrderinfo = 0x7f0d0117;
    public static final int consumeQuerryError = 0x7f0d0118;
    public static final int consumeRecordString = 0x7f0d0119;
    public static final int consumeSuccessText = 0x7f0d011a;
    public static final int consumeTimeText = 0x7f0d011b;
    /**
     * consume_method0 to consume_method2 sit at 0x011c to 0x011e, and convenience_0 to
     * convenience_2 at 0x012c to 0x012e. In each trio the suffix digit matches the offset from the
     * first entry, for example 0x011c + 1 = 0x011d for consume_method1.
     */
    public static final int consume_method0 = 0x7f0d011c;
    public static final int consume_method1 = 0x7f0d011d;
    public static final int consume_method2 = 0x7f0d011e;
    public static final int consume_title = 0x7f0d011f;
    public static final int consumerSuccess = 0x7f0d0120;
    public static final int consumerSuccessTip = 0x7f0d0121;
    public static final int consumer_error = 0x7f0d0122;
    public static final int contactUsEmail = 0x7f0d0123;
    public static final int contactUsText = 0x7f0d0124;
    public static final int contactUsText2 = 0x7f0d0125;
    public static final int contactUsText3 = 0x7f0d0126;
    public static final int contactUsTimeText = 0x7f0d0127;
    public static final int contactUsTimeText2 = 0x7f0d0128;
    public static final int contact_service = 0x7f0d0129;
    public static final int contacts = 0x7f0d012a;
    public static final int continueRecharge = 0x7f0d012b;
    public static final int convenience_0 = 0x7f0d012c;
    public static final int convenience_1 = 0x7f0d012d;
    public static final int convenience_2 = 0x7f0d012e;
    public static final int convertCouponTitle = 0x7f0d012f;
    /**
     * copy_car_fail_remind (0x0130) sorts ahead of copy_card_balance (0x0131) because, after the
     * shared copy_car, '_' (0x5f) is below 'd' (0x64). Names that look alike at a glance can
     * therefore end up adjacent even when one is not a prefix of the other.
     */
    public static final int copy_car_fail_remind = 0x7f0d0130;
    public static final int copy_card_balance = 0x7f0d0131;
    public static final int copy_card_confirm = 0x7f0d0132;
    public static final int copy_card_tip = 0x7f0d0133;
    public static final int copy_introduce = 0x7f0d0134;
    public static final int copy_protocol = 0x7f0d0135;
    public static final int copy_read_suc = 0x7f0d0136;
    public static final int copy_remind = 0x7f0d0137;
    public static final int copy_service_explain = 0x7f0d0138;
    public static final int copy_service_explain_content1 = 0x7f0d0139;
    public static final int copy_service_explain_content2 = 0x7f0d013a;
    public static final int copy_service_explain_content3 = 0x7f0d013b;
    public static final int copy_suc_tip = 0x7f0d013c;
    public static final int couponIdNull = 0x7f0d013d;
    public static final int coupon_explain = 0x7f0d013e;
    public static final int coupon_ruleTitle = 0x7f0d013f;
    public static final int coupon_un = 0x7f0d0140;
    public static final int coupon_un1 = 0x7f0d0141;
    public static final int create_car_fail_remind = 0x7f0d0142;
    public static final int create_car_remind = 0x7f0d0143;
    public static final int create_car_suc = 0x7f0d0144;
    public static final int create_car_suc_tip = 0x7f0d0145;
    public static final int create_car_tip1 = 0x7f0d0146;
    public static final int create_car_tip2 = 0x7f0d0147;
    public static final int create_new_card = 0x7f0d0148;
    public static final int create_order_fail = 0x7f0d0149;
    public static final int create_suc = 0x7f0d014a;
    public static final int createint_please_wait = 0x7f0d014b;
    public static final int creating_car = 0x7f0d014c;
    public static final int creating_dont_interrupt = 0x7f0d014d;
    public static final int current_balance = 0x7f0d014e;
    /**
     * data_empty (0x014f) precedes data_error (0x0150) because, after data_e, 'm' (0x6d) is below
     * 'r' (0x72). data_error, being a prefix of data_error_refresh_please, takes the slot before
     * it at 0x0151.
     */
    public static final int data_empty = 0x7f0d014f;
    public static final int data_error = 0x7f0d0150;
    public static final int data_error_refresh_please = 0x7f0d0151;
    public static final int dcep_pay = 0x7f0d0152;
    public static final int deductMoneyText = 0x7f0d0153;
    public static final int deduction_success = 0x7f0d0154;
    public static final int default_car_useing = 0x7f0d0155;
    public static final int dialogButtonString = 0x7f0d0156;
    public static final int dialogPromptContent = 0x7f0d0157;
    public static final int dialogRechargeErrorReasonFirst = 0x7f0d0158;
    public static final int dialogRechargeErrorReasonSecond = 0x7f0d0159;
    public static final int dialogRechargeErrorReasonThirdly = 0x7f0d015a;
    public static final int dialogRechargeErrorReasonTip = 0x7f0d015b;
    public static final int dialogRechargeErrorTitle = 0x7f0d015c;
    public static final int dialog_bus_city = 0x7f0d015d;
    public static final int dialog_bus_city2 = 0x7f0d015e;
    public static final int dialog_create_card_first = 0x7f0d015f;
    public static final int dialog_hce_unsupport = 0x7f0d0160;
    public static final int dialog_metro_city = 0x7f0d0161;
    public static final int dialog_metro_city2 = 0x7f0d0162;
    public static final int dialog_nfc_open_and_set = 0x7f0d0163;
    public static final int dialog_nfc_open_set_title = 0x7f0d0164;
    public static final int dialog_text_bind_device_for_other = 0x7f0d0165;
    public static final int dialog_tip_continue = 0x7f0d0166;
    public static final int dialogdetailsString = 0x7f0d0167;
    public static final int discount = 0x7f0d0168;
    public static final int discount_description = 0x7f0d0169;
    public static final int enter_certificate_number_hint_tip = 0x7f0d016a;
    public static final int enter_certificate_number_tip = 0x7f0d016b;
    public static final int enter_message_tip = 0x7f0d016c;
    public static final int enter_name_tip = 0x7f0d016d;
    public static final int enter_phone = 0x7f0d016e;
    public static final int exieLogonTip = 0x7f0d016f;
    public static final int explain_tip1 = 0x7f0d0170;
    public static final int explain_tip2 = 0x7f0d0171;
    public static final int fab_transformation_scrim_behavior = 0x7f0d0172;
    public static final int fab_transformation_sheet_behavior = 0x7f0d0173;
    public static final int feedbackSuccess = 0x7f0d0174;
    public static final int fileError = 0x7f0d0175;
    public static final int forgetPassword_text = 0x7f0d0176;
    public static final int fragment_account_login_forgetPassword_text = 0x7f0d0177;
    public static final int fragment_account_login_register_text = 0x7f0d0178;
    public static final int fragment_account_login_text = 0x7f0d0179;
    public static final int from_xiangce_select_string = 0x7f0d017a;
    public static final int getVerificationCodeFail = 0x7f0d017b;
    public static final int getVerificationCodeSucceed = 0x7f0d017c;
    public static final int get_coupon = 0x7f0d017d;
    public static final int get_coupon2 = 0x7f0d017e;
    public static final int hce_main_title = 0x7f0d017f;
    public static final int hce_open_title = 0x7f0d0180;
    public static final int hce_trade_record = 0x7f0d0181;
    public static final int hcenotsupper = 0x7f0d0182;
    public static final int help = 0x7f0d0183;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0d0184;
    public static final int historicalRecords = 0x7f0d0185;
    public static final int icbc_pay = 0x7f0d0186;
    public static final int icbc_pay2 = 0x7f0d0187;
    public static final int identity_authentication_title = 0x7f0d0188;
    public static final int imgDescription = 0x7f0d0189;
    public static final int immediately_use = 0x7f0d018a;
    public static final int init_Protocol = 0x7f0d018b;
    public static final int init_Protocol2 = 0x7f0d018c;
    public static final int init_Protocol3 = 0x7f0d018d;
    public static final int init_Protocol4 = 0x7f0d018e;
    public static final int interface_text_error_network = 0x7f0d018f;
    public static final int interface_text_error_sign_check = 0x7f0d0190;
    public static final int item_card_balance = 0x7f0d0191;
    public static final int layout_softinput_safe = 0x7f0d0192;
    public static final int list_footer_end = 0x7f0d0193;
    public static final int list_footer_loading = 0x7f0d0194;
    public static final int list_footer_network_error = 0x7f0d0195;
    public static final int listview_header_hint_normal = 0x7f0d0196;
    public static final int listview_header_hint_release = 0x7f0d0197;
    /**
     * load_fail_1 to load_fail_3 take 0x0198 to 0x019a. load_fail_1 & 0xFFFF is 0x0198, or 408, so
     * it is the 409th field in declaration order.
     */
    public static final int load_fail_1 = 0x7f0d0198;
    public static final int load_fail_2 = 0x7f0d0199;
    public static final int load_fail_3 = 0x7f0d019a;
    public static final int local_preferential = 0x7f0d019b;
    public static final int location_recommend = 0x7f0d019c;
    public static final int loginPast = 0x7f0d019d;
    public static final int logon_dialog_cancel = 0x7f0d019e;
    public static final int logon_dialog_cancel_confirm = 0x7f0d019f;
    public static final int logon_dialog_getyzm = 0x7f0d01a0;
    public static final int logon_dialog_input_phone = 0x7f0d01a1;
    public static final int logon_dialog_input_yzm = 0x7f0d01a2;
    public static final int logon_dialog_tip = 0x7f0d01a3;
    public static final int main_account = 0x7f0d01a4;
    public static final int main_pay_tpis_text = 0x7f0d01a5;
    public static final int main_pay_tpis_text2 = 0x7f0d01a6;
    public static final int main_recharge = 0x7f0d01a7;
    public static final int me_fragment_aboutUs_text = 0x7f0d01a8;
    public static final int me_fragment_city_text = 0x7f0d01a9;
    public static final int me_fragment_help_text = 0x7f0d01aa;
    /**
     * me_fragment_linkUs_time (0x01ab) and me_fragment_linkUs_time_test (0x01ac) come before
     * me_fragment_linkmUs_phone_text (0x01ad). After link, the uppercase 'U' (0x55) sorts below
     * the lowercase 'm' (0x6d), and the shorter name of the linkUs pair comes first by the prefix
     * rule.
     */
    public static final int me_fragment_linkUs_time = 0x7f0d01ab;
    public static final int me_fragment_linkUs_time_test = 0x7f0d01ac;
    public static final int me_fragment_linkmUs_phone_text = 0x7f0d01ad;
    public static final int me_fragment_linkmUs_text = 0x7f0d01ae;
    public static final int me_fragment_login_text = 0x7f0d01af;
    public static final int me_fragment_login_tip = 0x7f0d01b0;
    public static final int me_fragment_logining_tip = 0x7f0d01b1;
    public static final int me_fragment_notice_text = 0x7f0d01b2;
    public static final int me_fragment_opinion_text = 0x7f0d01b3;
    public static final int me_fragment_payment_text = 0x7f0d01b4;
    /**
     * menuCardAbuttTitle (0x01b5) follows the whole me_fragment group, which ends at 0x01b4. After
     * me, '_' (0x5f) is below 'n' (0x6e), so every me_ name sorts ahead of every men name.
     */
    public static final int menuCardAbuttTitle = 0x7f0d01b5;
    public static final int menuSwipingDevice = 0x7f0d01b6;
    public static final int messageLogonTextTitle = 0x7f0d01b7;
    public static final int messageText = 0x7f0d01b8;
    public static final int message_location = 0x7f0d01b9;
    public static final int message_success = 0x7f0d01ba;
    public static final int message_tip = 0x7f0d01bb;
    public static final int more_car_will_be_support = 0x7f0d01bc;
    public static final int more_transportation_car = 0x7f0d01bd;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0d01be;
    public static final int my_cars = 0x7f0d01bf;
    public static final int my_coupon_title = 0x7f0d01c0;
    public static final int my_hce_cars = 0x7f0d01c1;
    /**
     * The pairs name_bj (0x01c2) with name_bj_m (0x01c3), and name_szt (0x01c6) with name_szt_f
     * (0x01c7), are separate entries ordered by the prefix rule. Between the pairs, name_cac and
     * name_lnt follow c, l, s order, and name_tip and name_wht close the group at 0x01c8 and
     * 0x01c9.
     */
    public static final int name_bj = 0x7f0d01c2;
    public static final int name_bj_m = 0x7f0d01c3;
    public static final int name_cac = 0x7f0d01c4;
    public static final int name_lnt = 0x7f0d01c5;
    public static final int name_szt = 0x7f0d01c6;
    public static final int name_szt_f = 0x7f0d01c7;
    public static final int name_tip = 0x7f0d01c8;
    public static final int name_wht = 0x7f0d01c9;
    public static final int networkError = 0x7f0d01ca;
    public static final int newTitle = 0x7f0d01cb;
    public static final int new_car_cost = 0x7f0d01cc;
    public static final int new_car_remind = 0x7f0d01cd;
    public static final int nfcnotsupper = 0x7f0d01ce;
    public static final int noNetworkTip = 0x7f0d01cf;
    public static final int no_network = 0x7f0d01d0;
    public static final int notBindPhone = 0x7f0d01d1;
    public static final int not_sufficient_funds = 0x7f0d01d2;
    public static final int notlogin = 0x7f0d01d3;
    public static final int one_card = 0x7f0d01d4;
    public static final int one_card_tip1 = 0x7f0d01d5;
    public static final int one_card_tip2 = 0x7f0d01d6;
    public static final int openNFC = 0x7f0d01d7;
    public static final int open_card_tip = 0x7f0d01d8;
    public static final int open_city_list = 0x7f0d01d9;
    public static final int open_id_empty = 0x7f0d01da;
    public static final int open_swip = 0x7f0d01db;
    public static final int open_swip_tip1 = 0x7f0d01dc;
    public static final int open_swip_tip2 = 0x7f0d01dd;
    public static final int open_tip = 0x7f0d01de;
    public static final int orderinfo = 0x7f0d01df;
    public static final int other_login_tip = 0x7f0d01e0;
    public static final int password_toggle_content_description = 0x7f0d01e1;
    public static final int path_password_eye = 0x7f0d01e2;
    public static final int path_password_eye_mask_strike_through = 0x7f0d01e3;
    public static final int path_password_eye_mask_visible = 0x7f0d01e4;
    public static final int path_password_strike_through = 0x7f0d01e5;
    public static final int payMoney = 0x7f0d01e6;
    public static final int payMoney2 = 0x7f0d01e7;
    public static final int payOrderNum = 0x7f0d01e8;
    public static final int payTime = 0x7f0d01e9;
    /**
     * payWay (0x01ea) is the last pay name with an uppercase fourth letter.
     * pay_and_cardinfo_activity_balance_text follows at 0x01eb because 'W' (0x57) sorts below '_'
     * (0x5f). pay_immediately comes after the whole pay_and_cardinfo_activity run because 'a' is
     * below 'i'.
     */
    public static final int payWay = 0x7f0d01ea;
    public static final int pay_and_cardinfo_activity_balance_text = 0x7f0d01eb;
    public static final int pay_and_cardinfo_activity_integral_text = 0x7f0d01ec;
    /**
     * The six radio amounts appear in text order, not numeric order: 10 (0x01ed), 100 (0x01ee), 20
     * (0x01ef), 200 (0x01f0), 30 (0x01f1) and 50 (0x01f2). radio_10 is a prefix of radio_100, so
     * it comes first, and '2' (0x32) then sorts above '1' (0x31). Walking the IDs upward does not
     * give the amounts in rising order, so a caller listing them by size must order the fields
     * itself.
     */
    public static final int pay_and_cardinfo_activity_radio_10 = 0x7f0d01ed;
    public static final int pay_and_cardinfo_activity_radio_100 = 0x7f0d01ee;
    public static final int pay_and_cardinfo_activity_radio_20 = 0x7f0d01ef;
    public static final int pay_and_cardinfo_activity_radio_200 = 0x7f0d01f0;
    public static final int pay_and_cardinfo_activity_radio_30 = 0x7f0d01f1;
    public static final int pay_and_cardinfo_activity_radio_50 = 0x7f0d01f2;
    public static final int pay_and_cardinfo_activity_tip_text = 0x7f0d01f3;
    public static final int pay_and_cardinfo_activity_tip_text2 = 0x7f0d01f4;
    public static final int pay_and_cardinfo_activity_vfuchongpay_text = 0x7f0d01f5;
    public static final int pay_and_cardinfo_activity_wechat_text = 0x7f0d01f6;
    public static final int pay_immediately = 0x7f0d01f7;
    public static final int pay_type = 0x7f0d01f8;
    public static final int pay_type_dcep = 0x7f0d01f9;
    public static final int pay_type_wechat = 0x7f0d01fa;
    public static final int pay_waiting = 0x7f0d01fb;
    public static final int permission_location = 0x7f0d01fc;
    public static final int phoneNull = 0x7f0d01fd;
    public static final int phone_location_camera = 0x7f0d01fe;
    public static final int phone_location_middle = 0x7f0d01ff;
    public static final int phone_login = 0x7f0d0200;
    public static final int phone_type_1_nfc_location = 0x7f0d0201;
    public static final int phone_type_2_nfc_location = 0x7f0d0202;
    public static final int pleaseByCar = 0x7f0d0203;
    public static final int pledge_order_invalid = 0x7f0d0204;
    public static final int privacy_protocol = 0x7f0d0205;
    public static final int privacy_protocol1 = 0x7f0d0206;
    public static final int privacy_protocol2 = 0x7f0d0207;
    public static final int privacy_protocol3 = 0x7f0d0208;
    public static final int privacy_protocol4 = 0x7f0d0209;
    public static final int protocol_agree = 0x7f0d020a;
    public static final int protocol_auth = 0x7f0d020b;
    public static final int protocol_auth_agree = 0x7f0d020c;
    public static final int protocol_reader1 = 0x7f0d020d;
    public static final int protocol_reader2 = 0x7f0d020e;
    public static final int pull_to_refresh_header_hint_normal2 = 0x7f0d020f;
    public static final int pull_to_refresh_header_last_time = 0x7f0d0210;
    public static final int q_recharge = 0x7f0d0211;
    public static final int range_of_application = 0x7f0d0212;
    public static final int read_ready_title = 0x7f0d0213;
    public static final int read_remind = 0x7f0d0214;
    public static final int read_remind_1 = 0x7f0d0215;
    public static final int reading_card = 0x7f0d0216;
    public static final int ready_copy = 0x7f0d0217;
    public static final int ready_copy_remind_1 = 0x7f0d0218;
    public static final int ready_copy_remind_2 = 0x7f0d0219;
    public static final int rechargeFail = 0x7f0d021a;
    public static final int rechargeMoney = 0x7f0d021b;
    public static final int rechargeMoney2 = 0x7f0d021c;
    public static final int rechargeQuerryError = 0x7f0d021d;
    public static final int rechargeSuccess = 0x7f0d021e;
    public static final int rechargeText = 0x7f0d021f;
    public static final int rechargeTip = 0x7f0d0220;
    public static final int recharge_consume_fail = 0x7f0d0221;
    public static final int recharge_immediately = 0x7f0d0222;
    public static final int recharge_immediately_tip1 = 0x7f0d0223;
    public static final int recharge_immediately_tip2 = 0x7f0d0224;
    public static final int recharge_pay = 0x7f0d0225;
    public static final int recharge_record_fail = 0x7f0d0226;
    public static final int recharge_text = 0x7f0d0227;
    /**
     * rechargeing (0x0228) follows recharge_text (0x0227) because '_' (0x5f) is below 'i' (0x69).
     * rechargeFail through rechargeTip (0x021a to 0x0220) all come before recharge_consume_fail
     * (0x0221), since uppercase letters sort below the underscore.
     */
    public static final int rechargeing = 0x7f0d0228;
    public static final int rechargeingTip = 0x7f0d0229;
    public static final int record_consume = 0x7f0d022a;
    public static final int record_open = 0x7f0d022b;
    public static final int record_recharge = 0x7f0d022c;
    public static final int refreshSuccessTip = 0x7f0d022d;
    public static final int refresh_done = 0x7f0d022e;
    public static final int refundTipsText = 0x7f0d022f;
    public static final int refundType = 0x7f0d0230;
    public static final int refundTypeback = 0x7f0d0231;
    public static final int refund_doing = 0x7f0d0232;
    public static final int refund_finish = 0x7f0d0233;
    public static final int refundcomfirm = 0x7f0d0234;
    public static final int refundingText = 0x7f0d0235;
    public static final int ret = 0x7f0d0236;
    public static final int retry = 0x7f0d0237;
    public static final int retryRecharge = 0x7f0d0238;
    public static final int rmb_symbol = 0x7f0d0239;
    public static final int sdk_name = 0x7f0d023a;
    public static final int search_menu_title = 0x7f0d023b;
    public static final int select_data_unuse = 0x7f0d023c;
    public static final int select_month_unuse = 0x7f0d023d;
    public static final int select_recharge_amount = 0x7f0d023e;
    public static final int setPasswordSuccess = 0x7f0d023f;
    public static final int setPasswordTip = 0x7f0d0240;
    public static final int setPasswordTipText = 0x7f0d0241;
    public static final int setPayPasswordError = 0x7f0d0242;
    public static final int set_default_car = 0x7f0d0243;
    public static final int set_meal = 0x7f0d0244;
    public static final int set_meal_tip = 0x7f0d0245;
    public static final int setingNfc = 0x7f0d0246;
    public static final int settingAppDown = 0x7f0d0247;
    public static final int settingBtnIndex = 0x7f0d0248;
    public static final int settingPas = 0x7f0d0249;
    public static final int settingTitle = 0x7f0d024a;
    public static final int settingTitleProtocol = 0x7f0d024b;
    public static final int settingTitleUserAgreement = 0x7f0d024c;
    public static final int settingTxtAboutApp = 0x7f0d024d;
    public static final int settingTxtNoticeInfo = 0x7f0d024e;
    public static final int settingTxtOpinion = 0x7f0d024f;
    public static final int settingTxtOpinionAdvise = 0x7f0d0250;
    public static final int settingTxtUseHelp = 0x7f0d0251;
    public static final int setting_change_pass_text = 0x7f0d0252;
    public static final int setting_clean_text = 0x7f0d0253;
    public static final int setting_logoff_text = 0x7f0d0254;
    public static final int setting_permission_text = 0x7f0d0255;
    public static final int settinginputCardNo = 0x7f0d0256;
    public static final int status_bar_notification_info_overflow = 0x7f0d0257;
    public static final int support_city = 0x7f0d0258;
    public static final int support_citys_tip = 0x7f0d0259;
    public static final int supporting = 0x7f0d025a;
    public static final int supporting2 = 0x7f0d025b;
    public static final int sure = 0x7f0d025c;
    public static final int take_photo_string = 0x7f0d025d;
    public static final int textAccountModifi = 0x7f0d025e;
    public static final int textAccountPhone = 0x7f0d025f;
    public static final int textAccountSet = 0x7f0d0260;
    public static final int textCardHomePage = 0x7f0d0261;
    public static final int textCardNoFeedback = 0x7f0d0262;
    public static final int textCashWithdrawNum = 0x7f0d0263;
    public static final int textCertified = 0x7f0d0264;
    public static final int textCheckStatus = 0x7f0d0265;
    public static final int textCurrentBalance = 0x7f0d0266;
    public static final int textDataEmpty = 0x7f0d0267;
    public static final int textDate = 0x7f0d0268;
    public static final int textDetailTransfer = 0x7f0d0269;
    public static final int textDetailWithdraw = 0x7f0d026a;
    public static final int textDontMatch = 0x7f0d026b;
    public static final int textFeedback = 0x7f0d026c;
    public static final int textHceDisable = 0x7f0d026d;
    public static final int textInputError = 0x7f0d026e;
    public static final int textMeHomePage = 0x7f0d026f;
    public static final int textMoneyMorn1 = 0x7f0d0270;
    public static final int textNoticeNfcDisable = 0x7f0d0271;
    public static final int textOpenNfc = 0x7f0d0272;
    public static final int textOrdeNumber2 = 0x7f0d0273;
    public static final int textOrderChild = 0x7f0d0274;
    public static final int textOrderStatus = 0x7f0d0275;
    public static final int textPayPWSetting = 0x7f0d0276;
    public static final int textPayPWSettingAgain = 0x7f0d0277;
    public static final int textPleaseInputEndTime = 0x7f0d0278;
    public static final int textPleaseInputStarTime = 0x7f0d0279;
    /**
     * textRMB (0x027a) precedes textRechargeEmpty (0x027b). After the shared textR, 'M' (0x4d)
     * sorts below 'e' (0x65), so an all-capitals suffix lands ahead of a mixed-case one with the
     * same initial.
     */
    public static final int textRMB = 0x7f0d027a;
    public static final int textRechargeEmpty = 0x7f0d027b;
    public static final int textRefundSuccess = 0x7f0d027c;
    public static final int textRelevanceAccount = 0x7f0d027d;
    public static final int textRemark = 0x7f0d027e;
    public static final int textRootBind = 0x7f0d027f;
    public static final int textStartTime = 0x7f0d0280;
    public static final int textTelNum = 0x7f0d0281;
    public static final int textTradeStatus = 0x7f0d0282;
    public static final int textTransactionAll = 0x7f0d0283;
    public static final int textUnauthorized = 0x7f0d0284;
    public static final int textUnbindWX = 0x7f0d0285;
    public static final int textUseableMoney = 0x7f0d0286;
    public static final int textUserName = 0x7f0d0287;
    public static final int textWXRechargeCard = 0x7f0d0288;
    public static final int textWechatAccount = 0x7f0d0289;
    public static final int textWechatBind = 0x7f0d028a;
    public static final int textWechatBindContext = 0x7f0d028b;
    public static final int textWechatBindSuccess = 0x7f0d028c;
    public static final int textWechatNickName = 0x7f0d028d;
    public static final int textWristbandCheckRecord = 0x7f0d028e;
    /**
     * text_1 at 0x028f follows textWristbandCheckRecord at 0x028e. '_' (0x5f) sorts above 'W'
     * (0x57) but below every lowercase letter. So the whole text_ group, running from 0x028f to
     * 0x02db, comes after all the text names followed by an uppercase letter.
     */
    public static final int text_1 = 0x7f0d028f;
    public static final int text_bind_deice_for_other_sure = 0x7f0d0290;
    public static final int text_bind_device_for_other = 0x7f0d0291;
    public static final int text_bind_device_success = 0x7f0d0292;
    public static final int text_bind_success = 0x7f0d0293;
    public static final int text_bind_sure = 0x7f0d0294;
    public static final int text_cancle_mianmi = 0x7f0d0295;
    public static final int text_custom_service_number = 0x7f0d0296;
    /**
     * The _ago names and text_just are spread out, not grouped: text_day_ago 0x0297, text_hour_ago
     * 0x02cb, text_just 0x02cc, text_minute_ago 0x02cf, text_month_ago 0x02d0, text_seconds_ago
     * 0x02d4, text_year_ago 0x02db. Each takes the slot its whole name earns within the text_
     * group, so code that needs all of them has to list every field.
     */
    public static final int text_day_ago = 0x7f0d0297;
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
    public static final int text_dialog_permission_mobile_phone_message_IMEI = 0x7f0d02b4;
    public static final int text_dialog_permission_mobile_phone_storage = 0x7f0d02b5;
    /**
     * text_dialog_permission_need1 to need4 take four consecutive IDs, 0x02b6 to 0x02b9, so need1
     * + 3 equals need4 here. The next index, 0x02ba, belongs to
     * text_dialog_select_officila_model_content, so stepping one past need4 reads an unrelated
     * entry.
     */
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
    public static final int text_fail = 0x7f0d02c7;
    public static final int text_hce_create_card_fail_title = 0x7f0d02c8;
    public static final int text_hce_creating_wait_minute = 0x7f0d02c9;
    public static final int text_hce_get_card_data_empty = 0x7f0d02ca;
    public static final int text_hour_ago = 0x7f0d02cb;
    public static final int text_just = 0x7f0d02cc;
    public static final int text_loading = 0x7f0d02cd;
    public static final int text_login_remind = 0x7f0d02ce;
    public static final int text_minute_ago = 0x7f0d02cf;
    public static final int text_month_ago = 0x7f0d02d0;
    public static final int text_refresh_card_data = 0x7f0d02d1;
    public static final int text_reminder_root = 0x7f0d02d2;
    public static final int text_reminder_unsenddata = 0x7f0d02d3;
    public static final int text_seconds_ago = 0x7f0d02d4;
    public static final int text_showTip_post_card = 0x7f0d02d5;
    public static final int text_showtip_createting_for_wait = 0x7f0d02d6;
    public static final int text_suc = 0x7f0d02d7;
    public static final int text_toolunit_exieLogonTip = 0x7f0d02d8;
    public static final int text_toolunit_no_network = 0x7f0d02d9;
    public static final int text_toolunit_not_install_weixin = 0x7f0d02da;
    public static final int text_year_ago = 0x7f0d02db;
    /**
     * tipAgainExit (0x02dc) follows text_year_ago (0x02db), the end of the text group. At the
     * second letter, 'e' (0x65) is below 'i' (0x69), so every te name precedes every ti name.
     */
    public static final int tipAgainExit = 0x7f0d02dc;
    public static final int tipBlacklist = 0x7f0d02dd;
    public static final int tipCaroverdue = 0x7f0d02de;
    public static final int tipInputMoneyMax2 = 0x7f0d02df;
    public static final int tipInputPassword = 0x7f0d02e0;
    public static final int tipIsActivate = 0x7f0d02e1;
    public static final int tipIsBalance = 0x7f0d02e2;
    public static final int tipLastRecharge = 0x7f0d02e3;
    public static final int tipMoneyMaximum = 0x7f0d02e4;
    public static final int tipNoPphonetype = 0x7f0d02e5;
    public static final int tipNotRechargeFinish = 0x7f0d02e6;
    /**
     * tip_Time (0x02e7) follows tipNotRechargeFinish (0x02e6) because '_' (0x5f) is above 'N'
     * (0x4e). The comparison is decided at the underscore, so the capital T after it plays no
     * part. tip_install_card then comes after tip_Time because 'T' (0x54) is below 'i' (0x69).
     */
    public static final int tip_Time = 0x7f0d02e7;
    public static final int tip_install_card = 0x7f0d02e8;
    public static final int tip_secret_error = 0x7f0d02e9;
    public static final int tip_text = 0x7f0d02ea;
    /**
     * titlrRefund (0x02f2) closes this group after titleWalletRules (0x02f1). At the fifth letter,
     * 'e' (0x65) is below 'r' (0x72). The name is used exactly as declared.
     */
    public static final int titleCardinfo = 0x7f0d02eb;
    public static final int titleModifyPayPW = 0x7f0d02ec;
    public static final int titlePay = 0x7f0d02ed;
    public static final int titlePermission = 0x7f0d02ee;
    public static final int titleRightGetMoney = 0x7f0d02ef;
    public static final int titleSetPayPW = 0x7f0d02f0;
    public static final int titleWalletRules = 0x7f0d02f1;
    public static final int titlrRefund = 0x7f0d02f2;
    /**
     * to_create (0x02f3) precedes torecharge (0x02f4) because, after to, '_' (0x5f) sorts below
     * 'r' (0x72).
     */
    public static final int to_create = 0x7f0d02f3;
    public static final int torecharge = 0x7f0d02f4;
    public static final int total_amount = 0x7f0d02f5;
    public static final int trade_car_name = 0x7f0d02f6;
    public static final int trade_car_num2 = 0x7f0d02f7;
    public static final int trade_compelect = 0x7f0d02f8;
    public static final int trade_coupon_use_state = 0x7f0d02f9;
    public static final int trade_fail = 0x7f0d02fa;
    public static final int trade_order_detail = 0x7f0d02fb;
    public static final int trade_pay_order = 0x7f0d02fc;
    public static final int trade_pay_time = 0x7f0d02fd;
    public static final int traffic_all_text = 0x7f0d02fe;
    public static final int traffic_bus_text = 0x7f0d02ff;
    public static final int traffic_card = 0x7f0d0300;
    public static final int unbind = 0x7f0d0301;
    public static final int uncreate_car = 0x7f0d0302;
    public static final int unpay = 0x7f0d0303;
    public static final int upatet_tip = 0x7f0d0304;
    public static final int updata_going_please_wait = 0x7f0d0305;
    public static final int urlError = 0x7f0d0306;
    /**
     * use (0x0307) comes first as a prefix of the rest. use0 (0x0308) follows because '0' (0x30)
     * is below '_' (0x5f). use_mehton (0x0309) precedes use_method (0x030a) because at the third
     * letter after use_, 'h' (0x68) is below 't' (0x74).
     */
    public static final int use = 0x7f0d0307;
    public static final int use0 = 0x7f0d0308;
    public static final int use_mehton = 0x7f0d0309;
    public static final int use_method = 0x7f0d030a;
    public static final int use_problem = 0x7f0d030b;
    public static final int userExplain = 0x7f0d030c;
    public static final int user_id_empty = 0x7f0d030d;
    public static final int vfc_service_telephone = 0x7f0d030e;
    /**
     * Its index 0x030f sits between vfc_service_telephone (0x030e) and weChat_pay (0x0310), where
     * character order would place a name starting with v or w, not g. The entry can be found only
     * by its name, not by its expected alphabetical place.
     */
    public static final int galnelinPayTypeString = 0x7f0d030f;
    /**
     * weChat_pay (0x0310) sorts before wechat_Login (0x0311) because, at the third letter, 'C'
     * (0x43) is below 'c' (0x63).
     */
    public static final int weChat_pay = 0x7f0d0310;
    /**
     * wechat_Login and wechat_login differ only in the case of one letter, yet Java treats them as
     * two fields holding two IDs, 0x7f0d0311 and 0x7f0d0312. 'L' (0x4c) below 'l' (0x6c) fixes
     * their order. A slip in case compiles against the other entry rather than failing.
     */
    public static final int wechat_Login = 0x7f0d0311;
    public static final int wechat_login = 0x7f0d0312;
    /**
     * weixinPayTypeString and galnelinPayTypeString are separate entries, 0x7f0d0313 and
     * 0x7f0d030f, even though their names follow the same pattern.
     */
    public static final int weixinPayTypeString = 0x7f0d0313;
    /**
     * wifiUpdateTime continues at 0x0314, one past weixinPayTypeString at 0x0313. The doc comment
     * before that field does not interrupt the count, so each index still equals the number of
     * fields declared earlier.
     */
    public static final int wifiUpdateTime = 0x7f0d0314;
    public static final int write_card_success_tip_activity_cardBalance_text = 0x7f0d0315;
    public static final int write_card_success_tip_activity_finish = 0x7f0d0316;
    public static final int write_card_success_tip_activity_pay_money_text = 0x7f0d0317;
    public static final int write_card_success_tip_activity_success_text = 0x7f0d0318;
    /**
     * write_card_success_tip_activitypreferential_money_text takes 0x0319, after the activity_
     * names at 0x0315 to 0x0318. At the character following activity, '_' (0x5f) sorts below 'p'
     * (0x70).
     */
    public static final int write_card_success_tip_activitypreferential_money_text = 0x7f0d0319;
    /**
     * writerror (0x031a) follows all write_card names because, after the shared write, '_' (0x5f)
     * sorts below 'r' (0x72).
     */
    public static final int writerror = 0x7f0d031a;
    /**
     * yuanString is the last entry. Its index 0x031b is 795, so the table holds 796 fields. Its
     * full value is 127 * 16777216 + 13 * 65536 + 795 = 2131559195, below Integer.MAX_VALUE
     * (2147483647). With the package byte at 0x7f the top bit stays clear, so every ID here is a
     * positive int and a check such as id > 0 holds for all of them.
     */
    public static final int yuanString = 0x7f0d031b;

    /**
     * The empty private constructor stops javac from adding a public no-argument one, so no
     * instance can be made from outside. Every field is a constant variable, so under the Java
     * rules a read such as R$string.app_name does not initialise this class. Instead, javac copies
     * the value into the reading class at compile time. A change to a number here therefore
     * reaches a caller only after that caller is recompiled.
     */
    private R$string() {
    }
}
