/*
 * Declares one int constant per named string entry, each a static final field initialised with a
 * literal and read straight from the class. The values rise strictly from the first field to the
 * last, so no two names share a value, but they are not consecutive: long runs of adjacent values
 * are broken by gaps that no field here takes. Because every field is a constant variable, javac
 * copies its value into any class that reads it, so changing a number here reaches such a class
 * only once it is recompiled. The class is final and its only constructor is private, so other
 * classes can neither instantiate nor extend it.
 */
package com.brabetix.baseview;

/**
 * Works only as a namespace: fields are read as R$string.name with no instance, since nothing
 * outside the class can call the constructor.
 */
public final class R$string {
    /**
     * Smallest value in the class, 2131558403; each later field is larger than the one above it,
     * which is what keeps every name on a distinct value. MetroNotSupported at 2131558405 skips
     * one, so 2131558404 has no field here.
     */
    public static final int MAC2Error = 2131558403;

    public static final int MetroNotSupported = 2131558405;

    /**
     * Sits at 2131558414, eight unnamed values past MetroNotSupported; the trailing 3 is part of
     * the name, not an offset, since the class declares no field with the same stem ending in 1 or
     * 2.
     */
    public static final int PersonalAccountLogonTip3 = 2131558414;

    /**
     * Starts a contiguous run: the 39 abc_ fields from here through
     * abc_toolbar_collapse_description take every value from 2131558461 to 2131558499, and the run
     * begins 46 unnamed values after PersonalAccountLogonTip3.
     */
    public static final int abc_action_bar_home_description = 2131558461;

    public static final int abc_action_bar_up_description = 2131558462;

    public static final int abc_action_menu_overflow_description = 2131558463;

    public static final int abc_action_mode_done = 2131558464;

    public static final int abc_activity_chooser_view_see_all = 2131558465;

    public static final int abc_activitychooserview_choose_application = 2131558466;

    public static final int abc_capital_off = 2131558467;

    public static final int abc_capital_on = 2131558468;

    /**
     * The twelve font family fields, body_1 through title, hold 2131558469 to 2131558480; each is
     * its own int, so code that names one gets exactly that value and never a value shared with
     * another field.
     */
    public static final int abc_font_family_body_1_material = 2131558469;

    public static final int abc_font_family_body_2_material = 2131558470;

    public static final int abc_font_family_button_material = 2131558471;

    public static final int abc_font_family_caption_material = 2131558472;

    public static final int abc_font_family_display_1_material = 2131558473;

    public static final int abc_font_family_display_2_material = 2131558474;

    public static final int abc_font_family_display_3_material = 2131558475;

    public static final int abc_font_family_display_4_material = 2131558476;

    public static final int abc_font_family_headline_material = 2131558477;

    public static final int abc_font_family_menu_material = 2131558478;

    public static final int abc_font_family_subhead_material = 2131558479;

    public static final int abc_font_family_title_material = 2131558480;

    /**
     * The shortcut label fields fill 2131558481 to 2131558490 in order, and the search fields
     * follow at once from 2131558491, so this part of the abc_ run has no gap.
     */
    public static final int abc_menu_alt_shortcut_label = 2131558481;

    public static final int abc_menu_ctrl_shortcut_label = 2131558482;

    public static final int abc_menu_delete_shortcut_label = 2131558483;

    public static final int abc_menu_enter_shortcut_label = 2131558484;

    public static final int abc_menu_function_shortcut_label = 2131558485;

    public static final int abc_menu_meta_shortcut_label = 2131558486;

    public static final int abc_menu_shift_shortcut_label = 2131558487;

    public static final int abc_menu_space_shortcut_label = 2131558488;

    public static final int abc_menu_sym_shortcut_label = 2131558489;

    public static final int abc_prepend_shortcut_label = 2131558490;

    public static final int abc_search_hint = 2131558491;

    public static final int abc_searchview_description_clear = 2131558492;

    public static final int abc_searchview_description_query = 2131558493;

    public static final int abc_searchview_description_search = 2131558494;

    public static final int abc_searchview_description_submit = 2131558495;

    public static final int abc_searchview_description_voice = 2131558496;

    public static final int abc_shareactionprovider_share_with = 2131558497;

    public static final int abc_shareactionprovider_share_with_application = 2131558498;

    public static final int abc_toolbar_collapse_description = 2131558499;

    /**
     * The run breaks here: this value is 25 above abc_toolbar_collapse_description (2131558499),
     * so the 24 values in between have no field in this class.
     */
    public static final int activity_account_setting_title = 2131558524;

    public static final int activity_create_new_card_pay_unit = 2131558540;

    public static final int activity_create_new_card_title_back = 2131558541;

    public static final int activity_homepage_popwindow_help = 2131558553;

    public static final int activity_homepage_popwindow_notice = 2131558554;

    /**
     * Holds 2131558580 and comes after activity_homepage_popwindow_notice (2131558554) even though
     * its name sorts earlier, so declaration order follows the numbers, not strict name order; the
     * ascending layout holds only while each field sits below every smaller value.
     */
    public static final int activity_galnelin_pay_recharge_wechat = 2131558580;

    public static final int add_transportation_card = 2131558583;

    public static final int agree_checkBox_tip = 2131558585;

    public static final int appAgainGetYzm = 2131558588;

    public static final int appTip1 = 2131558593;

    public static final int appTipConfirmString = 2131558596;

    public static final int appTipNetworkError = 2131558597;

    public static final int appTipOperateError = 2131558599;

    public static final int appTipPleaseInputPWD = 2131558604;

    public static final int appTipPleaseInputPhone = 2131558605;

    public static final int appTipPleaseInputRightPhone = 2131558606;

    public static final int appTipPleaseInputyzm = 2131558608;

    public static final int appTipService = 2131558616;

    /**
     * Follows appTipService (2131558616) because lowercase 'c' sorts after uppercase 'S' in ASCII,
     * and app_name at 2131558621 follows both because '_' sorts after 'T'; Java names are
     * case-sensitive, so a change in one letter's case would name a different field.
     */
    public static final int appTipcancelString = 2131558619;

    /**
     * Like every field here this is a compile-time constant: a class that reads R$string.app_name
     * is built with 2131558621 embedded in it, so renumbering this line changes nothing in that
     * class until it is rebuilt.
     */
    public static final int app_name = 2131558621;

    public static final int appbar_scrolling_view_behavior = 2131558622;

    public static final int applicable_scene = 2131558623;

    public static final int apply_icbc_pay1 = 2131558625;

    public static final int apply_icbc_pay2 = 2131558626;

    public static final int auto_pay_description = 2131558629;

    public static final int back = 2131558630;

    public static final int balance_discount = 2131558632;

    public static final int blanceUnder = 2131558635;

    public static final int blance_tip = 2131558636;

    public static final int bottom_sheet_behavior = 2131558637;

    /**
     * btn_cancle (2131558638) and btn_confirm (2131558639) are adjacent but distinct, so both can
     * serve as case labels in one switch without a duplicate-label compile error; the strictly
     * rising values make this hold for any pair of fields here.
     */
    public static final int btn_cancle = 2131558638;

    public static final int btn_confirm = 2131558639;

    public static final int car_name = 2131558643;

    public static final int car_status = 2131558644;

    public static final int cardName = 2131558645;

    public static final int card_empty_cardnum_or_city_empty = 2131558646;

    public static final int card_fare_limit = 2131558648;

    public static final int card_num_empty = 2131558649;

    public static final int card_use_methon = 2131558650;

    /**
     * card_use_range0, 1 and 2 are 2131558651, 2131558652 and 2131558653, so card_use_range0 + 2
     * gives card_use_range2's value, but only because these three are consecutive; nothing in the
     * class enforces that spacing.
     */
    public static final int card_use_range0 = 2131558651;

    public static final int card_use_range1 = 2131558652;

    public static final int card_use_range2 = 2131558653;

    public static final int changeData = 2131558658;

    public static final int change_default_card = 2131558659;

    public static final int change_default_card_remind = 2131558660;

    public static final int character_counter_content_description = 2131558662;

    public static final int character_counter_pattern = 2131558663;

    public static final int companyTip = 2131558669;

    public static final int companyTipHST = 2131558670;

    public static final int complete = 2131558671;

    public static final int consume = 2131558672;

    /**
     * Jumps to 2131558684 from consume at 2131558672, leaving eleven unnamed values;
     * consume_method0 to 2 then run 684, 685 and 686, so consume_method0 + n matches
     * consume_methodn for n from 0 to 2 and lands on consume_title at n = 3.
     */
    public static final int consume_method0 = 2131558684;

    public static final int consume_method1 = 2131558685;

    public static final int consume_method2 = 2131558686;

    public static final int consume_title = 2131558687;

    public static final int consumerSuccess = 2131558688;

    public static final int consumerSuccessTip = 2131558689;

    public static final int consumer_error = 2131558690;

    public static final int contact_service = 2131558697;

    /**
     * convenience_0 to 2 are 2131558700 to 2131558702, three past contact_service (2131558697);
     * adding 3 to convenience_0 gives 2131558703, which no field here holds.
     */
    public static final int convenience_0 = 2131558700;

    public static final int convenience_1 = 2131558701;

    public static final int convenience_2 = 2131558702;

    /**
     * From here through copy_suc_tip, thirteen fields take the thirteen consecutive values
     * 2131558704 to 2131558716.
     */
    public static final int copy_car_fail_remind = 2131558704;

    public static final int copy_card_balance = 2131558705;

    public static final int copy_card_confirm = 2131558706;

    public static final int copy_card_tip = 2131558707;

    public static final int copy_introduce = 2131558708;

    public static final int copy_protocol = 2131558709;

    public static final int copy_read_suc = 2131558710;

    public static final int copy_remind = 2131558711;

    public static final int copy_service_explain = 2131558712;

    /**
     * The three content fields hold 2131558713, 2131558714 and 2131558715, so content n equals
     * copy_service_explain (2131558712) plus n for n from 1 to 3.
     */
    public static final int copy_service_explain_content1 = 2131558713;

    public static final int copy_service_explain_content2 = 2131558714;

    public static final int copy_service_explain_content3 = 2131558715;

    public static final int copy_suc_tip = 2131558716;

    /**
     * Restarts at 2131558722 after copy_suc_tip's 2131558716, five unnamed values later; this
     * field and the twelve below it run without a gap up to current_balance at 2131558734.
     */
    public static final int create_car_fail_remind = 2131558722;

    public static final int create_car_remind = 2131558723;

    public static final int create_car_suc = 2131558724;

    public static final int create_car_suc_tip = 2131558725;

    public static final int create_car_tip1 = 2131558726;

    public static final int create_car_tip2 = 2131558727;

    public static final int create_new_card = 2131558728;

    public static final int create_order_fail = 2131558729;

    public static final int create_suc = 2131558730;

    public static final int createint_please_wait = 2131558731;

    public static final int creating_car = 2131558732;

    public static final int creating_dont_interrupt = 2131558733;

    public static final int current_balance = 2131558734;

    public static final int data_empty = 2131558735;

    public static final int data_error = 2131558736;

    public static final int data_error_refresh_please = 2131558737;

    public static final int default_car_useing = 2131558741;

    /**
     * The nine dialog_ fields through dialog_text_bind_device_for_other take 2131558749 to
     * 2131558757 with no gap; the seven values after default_car_useing (2131558741) have no field
     * here.
     */
    public static final int dialog_bus_city = 2131558749;

    public static final int dialog_bus_city2 = 2131558750;

    public static final int dialog_create_card_first = 2131558751;

    public static final int dialog_hce_unsupport = 2131558752;

    public static final int dialog_metro_city = 2131558753;

    public static final int dialog_metro_city2 = 2131558754;

    public static final int dialog_nfc_open_and_set = 2131558755;

    public static final int dialog_nfc_open_set_title = 2131558756;

    public static final int dialog_text_bind_device_for_other = 2131558757;

    public static final int discount = 2131558760;

    public static final int discount_description = 2131558761;

    /**
     * exieLogonTip (2131558767) and text_toolunit_exieLogonTip (2131559128) share part of their
     * names but are separate fields with separate values, so a reference to one never yields the
     * other.
     */
    public static final int exieLogonTip = 2131558767;

    public static final int explain_tip1 = 2131558768;

    public static final int explain_tip2 = 2131558769;

    public static final int fab_transformation_scrim_behavior = 2131558770;

    public static final int fab_transformation_sheet_behavior = 2131558771;

    public static final int getVerificationCodeFail = 2131558779;

    public static final int getVerificationCodeSucceed = 2131558780;

    /**
     * The four hce fields take 2131558783 to 2131558786; hcenotsupper comes last because 'n' sorts
     * after '_' in ASCII, and its value follows that order.
     */
    public static final int hce_main_title = 2131558783;

    public static final int hce_open_title = 2131558784;

    public static final int hce_trade_record = 2131558785;

    public static final int hcenotsupper = 2131558786;

    public static final int hide_bottom_view_on_scroll_behavior = 2131558788;

    public static final int icbc_pay = 2131558790;

    public static final int immediately_use = 2131558794;

    public static final int item_card_balance = 2131558801;

    /**
     * Eighteen fields from list_footer_end to main_account take the eighteen consecutive values
     * 2131558803 to 2131558820, one past item_card_balance's 2131558801.
     */
    public static final int list_footer_end = 2131558803;

    public static final int list_footer_loading = 2131558804;

    public static final int list_footer_network_error = 2131558805;

    public static final int listview_header_hint_normal = 2131558806;

    public static final int listview_header_hint_release = 2131558807;

    /**
     * load_fail_1, 2 and 3 are 2131558808 to 2131558810, so load_failn equals load_fail_1 + (n -
     * 1), one less than the suffix because this numbering starts at 1.
     */
    public static final int load_fail_1 = 2131558808;

    public static final int load_fail_2 = 2131558809;

    public static final int load_fail_3 = 2131558810;

    public static final int local_preferential = 2131558811;

    public static final int location_recommend = 2131558812;

    public static final int loginPast = 2131558813;

    public static final int logon_dialog_cancel = 2131558814;

    public static final int logon_dialog_cancel_confirm = 2131558815;

    public static final int logon_dialog_getyzm = 2131558816;

    public static final int logon_dialog_input_phone = 2131558817;

    public static final int logon_dialog_input_yzm = 2131558818;

    public static final int logon_dialog_tip = 2131558819;

    public static final int main_account = 2131558820;

    public static final int main_recharge = 2131558823;

    /**
     * Holds 2131558844, leaving 20 unnamed values after main_recharge at 2131558823.
     */
    public static final int more_car_will_be_support = 2131558844;

    public static final int more_transportation_car = 2131558845;

    public static final int mtrl_chip_close_icon_content_description = 2131558846;

    public static final int my_cars = 2131558847;

    public static final int my_hce_cars = 2131558849;

    public static final int networkError = 2131558858;

    public static final int new_car_cost = 2131558860;

    public static final int new_car_remind = 2131558861;

    public static final int nfcnotsupper = 2131558862;

    /**
     * noNetworkTip (2131558863), no_network (2131558864), networkError (2131558858) and
     * text_toolunit_no_network (2131559129) are four distinct values under similar names; a
     * reference picks exactly one, so swapping names changes which entry is used.
     */
    public static final int noNetworkTip = 2131558863;

    public static final int no_network = 2131558864;

    public static final int not_sufficient_funds = 2131558866;

    public static final int notlogin = 2131558867;

    public static final int one_card = 2131558868;

    public static final int one_card_tip1 = 2131558869;

    public static final int one_card_tip2 = 2131558870;

    public static final int openNFC = 2131558871;

    public static final int open_card_tip = 2131558872;

    public static final int open_city_list = 2131558873;

    public static final int open_swip = 2131558875;

    public static final int open_swip_tip1 = 2131558876;

    public static final int open_swip_tip2 = 2131558877;

    public static final int password_toggle_content_description = 2131558881;

    public static final int path_password_eye = 2131558882;

    public static final int path_password_eye_mask_strike_through = 2131558883;

    public static final int path_password_eye_mask_visible = 2131558884;

    public static final int path_password_strike_through = 2131558885;

    /**
     * Holds 2131558903, 17 unnamed values after path_password_strike_through at 2131558885; the
     * pay fields after it take 2131558904 to 2131558907.
     */
    public static final int pay_immediately = 2131558903;

    public static final int pay_type = 2131558904;

    public static final int pay_type_dcep = 2131558905;

    public static final int pay_type_wechat = 2131558906;

    public static final int pay_waiting = 2131558907;

    public static final int phone_location_camera = 2131558910;

    public static final int phone_location_middle = 2131558911;

    public static final int phone_type_1_nfc_location = 2131558913;

    public static final int phone_type_2_nfc_location = 2131558914;

    public static final int pledge_order_invalid = 2131558916;

    public static final int protocol_agree = 2131558922;

    public static final int protocol_auth = 2131558923;

    public static final int protocol_auth_agree = 2131558924;

    public static final int protocol_reader1 = 2131558925;

    public static final int protocol_reader2 = 2131558926;

    public static final int pull_to_refresh_header_hint_normal2 = 2131558927;

    public static final int pull_to_refresh_header_last_time = 2131558928;

    /**
     * Holds 2131558930 and skips 2131558929, so the protocol_ and pull_to_refresh_ fields
     * (2131558922 to 2131558928) and the read and ready fields (2131558930 to 2131558937) form two
     * blocks, not one.
     */
    public static final int range_of_application = 2131558930;

    public static final int read_ready_title = 2131558931;

    public static final int read_remind = 2131558932;

    public static final int read_remind_1 = 2131558933;

    public static final int reading_card = 2131558934;

    public static final int ready_copy = 2131558935;

    public static final int ready_copy_remind_1 = 2131558936;

    public static final int ready_copy_remind_2 = 2131558937;

    public static final int recharge_consume_fail = 2131558945;

    public static final int recharge_immediately = 2131558946;

    public static final int recharge_immediately_tip1 = 2131558947;

    public static final int recharge_immediately_tip2 = 2131558948;

    public static final int recharge_pay = 2131558949;

    public static final int recharge_record_fail = 2131558950;

    public static final int recharge_text = 2131558951;

    /**
     * Holds 2131558953, skipping 2131558952 after recharge_text at 2131558951, so the recharge
     * fields are not one unbroken run.
     */
    public static final int rechargeingTip = 2131558953;

    public static final int record_consume = 2131558954;

    public static final int record_open = 2131558955;

    public static final int record_recharge = 2131558956;

    public static final int refreshSuccessTip = 2131558957;

    public static final int refresh_done = 2131558958;

    public static final int refund_doing = 2131558962;

    public static final int refund_finish = 2131558963;

    /**
     * This field and the nine below it, through setPasswordSuccess, take the ten consecutive
     * values 2131558966 to 2131558975.
     */
    public static final int ret = 2131558966;

    public static final int retry = 2131558967;

    public static final int retryRecharge = 2131558968;

    public static final int rmb_symbol = 2131558969;

    public static final int sdk_name = 2131558970;

    public static final int search_menu_title = 2131558971;

    public static final int select_data_unuse = 2131558972;

    public static final int select_month_unuse = 2131558973;

    public static final int select_recharge_amount = 2131558974;

    public static final int setPasswordSuccess = 2131558975;

    public static final int set_default_car = 2131558979;

    public static final int setingNfc = 2131558982;

    public static final int settingTxtUseHelp = 2131558993;

    public static final int status_bar_notification_info_overflow = 2131558999;

    public static final int support_citys_tip = 2131559001;

    public static final int sure = 2131559004;

    /**
     * The three camelCase text names (2131559021 to 2131559026) come before the text_ names
     * because uppercase letters sort before '_' in ASCII; the 29 values from 2131559027 to
     * 2131559055 have no field here.
     */
    public static final int textHceDisable = 2131559021;

    public static final int textNoticeNfcDisable = 2131559025;

    public static final int textOpenNfc = 2131559026;

    public static final int text_bind_deice_for_other_sure = 2131559056;

    public static final int text_bind_device_for_other = 2131559057;

    public static final int text_bind_device_success = 2131559058;

    public static final int text_bind_success = 2131559059;

    public static final int text_bind_sure = 2131559060;

    /**
     * From here to text_toolunit_no_network, 68 fields take the 68 consecutive values 2131559062
     * to 2131559129; text_year_ago then skips 2131559130.
     */
    public static final int text_custom_service_number = 2131559062;

    public static final int text_day_ago = 2131559063;

    /**
     * text_dialog_NFC_tip_ask and text_dialog_NFC_tip_set (2131559064, 2131559065) come before
     * text_dialog_bind_btn because 'N' sorts before 'b' in ASCII, and their values follow that
     * order.
     */
    public static final int text_dialog_NFC_tip_ask = 2131559064;

    public static final int text_dialog_NFC_tip_set = 2131559065;

    public static final int text_dialog_bind_btn = 2131559066;

    public static final int text_dialog_bind_content = 2131559067;

    public static final int text_dialog_bind_title = 2131559068;

    public static final int text_dialog_btn_to_consume = 2131559069;

    public static final int text_dialog_card_create_network_timeout1 = 2131559070;

    public static final int text_dialog_card_create_network_timeout2 = 2131559071;

    public static final int text_dialog_card_create_success = 2131559072;

    public static final int text_dialog_card_experience = 2131559073;

    public static final int text_dialog_card_num = 2131559074;

    public static final int text_dialog_check_detail = 2131559075;

    public static final int text_dialog_hce_already_create = 2131559076;

    public static final int text_dialog_hce_already_create_to_consume = 2131559077;

    public static final int text_dialog_hce_card_consume_success = 2131559078;

    public static final int text_dialog_hce_consume_balance_less = 2131559079;

    public static final int text_dialog_hce_consume_cannot_overdraw = 2131559080;

    public static final int text_dialog_hce_consume_help = 2131559081;

    public static final int text_dialog_hce_consume_less_1 = 2131559082;

    public static final int text_dialog_hce_consume_overdraw_notice = 2131559083;

    public static final int text_dialog_hce_consume_suc_balance = 2131559084;

    public static final int text_dialog_hce_consume_suc_pay = 2131559085;

    public static final int text_dialog_hce_consume_suc_title = 2131559086;

    public static final int text_dialog_hce_consume_systerm_error = 2131559087;

    public static final int text_dialog_hce_consume_than_max = 2131559088;

    public static final int text_dialog_hce_consume_than_max_title = 2131559089;

    public static final int text_dialog_hce_consume_to_recharge = 2131559090;

    public static final int text_dialog_hce_create_card_retry = 2131559091;

    public static final int text_dialog_permission_mobile_phone_message_IMEI = 2131559092;

    public static final int text_dialog_permission_mobile_phone_storage = 2131559093;

    /**
     * The four permission_need fields hold 2131559094 to 2131559097, so need n equals need1 + (n -
     * 1) for n from 1 to 4.
     */
    public static final int text_dialog_permission_need1 = 2131559094;

    public static final int text_dialog_permission_need2 = 2131559095;

    public static final int text_dialog_permission_need3 = 2131559096;

    public static final int text_dialog_permission_need4 = 2131559097;

    public static final int text_dialog_select_officila_model_content = 2131559098;

    public static final int text_dialog_select_officila_model_title = 2131559099;

    public static final int text_dialog_select_test_model_content = 2131559100;

    public static final int text_dialog_select_test_model_title = 2131559101;

    public static final int text_dialog_tip_confirm = 2131559102;

    public static final int text_dialog_tip_exit = 2131559103;

    public static final int text_dialog_tip_setting = 2131559104;

    public static final int text_dialog_to_create_card = 2131559105;

    public static final int text_dialog_to_create_card_content = 2131559106;

    public static final int text_dialog_unbind_btn = 2131559107;

    public static final int text_dialog_unbind_content = 2131559108;

    public static final int text_dialog_unbind_title = 2131559109;

    public static final int text_error_balance = 2131559110;

    public static final int text_fail = 2131559111;

    public static final int text_hce_create_card_fail_title = 2131559112;

    public static final int text_hce_creating_wait_minute = 2131559113;

    public static final int text_hce_get_card_data_empty = 2131559114;

    public static final int text_hour_ago = 2131559115;

    public static final int text_just = 2131559116;

    public static final int text_loading = 2131559117;

    public static final int text_login_remind = 2131559118;

    public static final int text_minute_ago = 2131559119;

    public static final int text_month_ago = 2131559120;

    public static final int text_refresh_card_data = 2131559121;

    public static final int text_reminder_root = 2131559122;

    public static final int text_reminder_unsenddata = 2131559123;

    public static final int text_seconds_ago = 2131559124;

    public static final int text_showTip_post_card = 2131559125;

    public static final int text_showtip_createting_for_wait = 2131559126;

    public static final int text_suc = 2131559127;

    public static final int text_toolunit_exieLogonTip = 2131559128;

    public static final int text_toolunit_no_network = 2131559129;

    public static final int text_year_ago = 2131559131;

    /**
     * Comes before tip_install_card because 'T' sorts before 'i' in ASCII; the eleven values
     * 2131559132 to 2131559142 after text_year_ago have no field here.
     */
    public static final int tip_Time = 2131559143;

    public static final int tip_install_card = 2131559144;

    public static final int tip_secret_error = 2131559145;

    public static final int tip_text = 2131559146;

    /**
     * This field and the thirteen below it, through traffic_card, take the fourteen consecutive
     * values 2131559155 to 2131559168.
     */
    public static final int to_create = 2131559155;

    public static final int torecharge = 2131559156;

    public static final int total_amount = 2131559157;

    public static final int trade_car_name = 2131559158;

    public static final int trade_car_num2 = 2131559159;

    public static final int trade_compelect = 2131559160;

    public static final int trade_coupon_use_state = 2131559161;

    public static final int trade_fail = 2131559162;

    public static final int trade_order_detail = 2131559163;

    public static final int trade_pay_order = 2131559164;

    public static final int trade_pay_time = 2131559165;

    public static final int traffic_all_text = 2131559166;

    public static final int traffic_bus_text = 2131559167;

    public static final int traffic_card = 2131559168;

    public static final int uncreate_car = 2131559170;

    public static final int unpay = 2131559171;

    public static final int upatet_tip = 2131559172;

    public static final int updata_going_please_wait = 2131559173;

    public static final int urlError = 2131559174;

    public static final int use_mehton = 2131559177;

    public static final int use_method = 2131559178;

    public static final int use_problem = 2131559179;

    public static final int vfc_service_telephone = 2131559182;

    /**
     * weChat_pay and wechat_Login differ in the case of one letter, and 'C' sorts before 'c', so
     * weChat_pay takes the smaller value, 2131559184.
     */
    public static final int weChat_pay = 2131559184;

    /**
     * Largest value in the class, 2131559185: from 2131558403 the values span 783 numbers, but
     * only 368 fields are declared, the rest falling in the gaps noted above.
     */
    public static final int wechat_Login = 2131559185;

    /**
     * The only constructor, private and empty, so no other class can create an instance with new
     * or extend the final class.
     */
    private R$string() {
    }
}
