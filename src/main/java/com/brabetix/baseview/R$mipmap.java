/*
 * Maps each mipmap image resource name to the integer ID that Android resource APIs take, so code
 * can write R$mipmap.icon_back instead of a raw number. Callers pass these IDs to methods such as
 * setImageResource or getDrawable, which look the image up in the packaged resources at run time.
 * The class holds no state and has no behaviour beyond these constants. The numbers must match the
 * resource table they were generated with, because a mismatched ID would load another image or
 * fail the lookup. The fields run in ascending ID order, which follows the alphabetical order of
 * the names.
 */
package com.brabetix.baseview;

/**
 * Declared final with only static members, so it is never subclassed. Each constant is a
 * compile-time constant that javac copies into every class that reads it, so changing a number
 * here has no effect on already compiled callers until they are rebuilt.
 */
public final class R$mipmap {
    /**
     * IDs here are not contiguous: activity_homepage_popwindow_bg_bounced is 2131492873 and the
     * next field is 2131492875. No code should derive one ID by adding to or subtracting from
     * another.
     */
    public static final int activity_homepage_help = 2131492871;
    public static final int activity_homepage_notice = 2131492872;
    public static final int activity_homepage_popwindow_bg_bounced = 2131492873;
    public static final int activity_main_hce_return_black = 2131492875;
    public static final int activity_main_pay_on_card = 2131492876;
    public static final int bg_create_car = 2131492879;
    public static final int bg_hce_main = 2131492880;
    public static final int calendar_icon = 2131492882;
    public static final int car_delete_list = 2131492883;
    public static final int card_logo_icon = 2131492885;
    public static final int card_red = 2131492886;
    public static final int check_cancel = 2131492888;
    public static final int check_sure = 2131492889;
    public static final int choose_bt_me = 2131492890;
    public static final int collapse = 2131492893;
    public static final int collection_bt = 2131492894;
    public static final int collection_gray_bt = 2131492895;
    public static final int color_morr = 2131492896;
    public static final int copy_succeed_tp = 2131492897;
    /**
     * create_car_fai and create_car_fail are separate entries with their own IDs, 2131492899 and
     * 2131492900, so picking the wrong one resolves to a different resource rather than failing.
     */
    public static final int create_car_fai = 2131492899;
    public static final int create_car_fail = 2131492900;
    public static final int create_car_suc = 2131492901;
    /**
     * The five cz_2_jdt entries run from 2131492902 to 2131492906 in suffix order, because
     * single-digit suffixes sort the same way as text and as numbers.
     */
    public static final int cz_2_jdt1 = 2131492902;
    public static final int cz_2_jdt2 = 2131492903;
    public static final int cz_2_jdt3 = 2131492904;
    public static final int cz_2_jdt4 = 2131492905;
    public static final int cz_2_jdt5 = 2131492906;
    public static final int cz_progress = 2131492907;
    public static final int dcep_logo = 2131492908;
    public static final int default_ptr_rotate = 2131492912;
    public static final int dialog_close = 2131492914;
    public static final int dialog_hce_get_card_suc = 2131492915;
    public static final int dialog_recharge_close = 2131492916;
    public static final int dot = 2131492917;
    public static final int error = 2131492919;
    public static final int failure_tp = 2131492923;
    public static final int gif_phone = 2131492925;
    public static final int guide_btn_normal = 2131492927;
    public static final int guide_btn_select = 2131492928;
    public static final int hce_logo = 2131492929;
    public static final int hce_recharge = 2131492930;
    public static final int hce_trade_record = 2131492931;
    public static final int hce_use_methon = 2131492932;
    public static final int hce_use_problem = 2131492933;
    public static final int ic_pulltorefresh_arrow = 2131492934;
    public static final int ic_svstatus_loading = 2131492935;
    public static final int ic_tip = 2131492936;
    public static final int icbc_logo = 2131492937;
    public static final int icon_back = 2131492938;
    public static final int icon_consume_cannot_overdraw = 2131492939;
    public static final int icon_hce_card_consume_suc = 2131492940;
    public static final int icon_immediately = 2131492941;
    public static final int icon_loading = 2131492942;
    public static final int icon_logo_android = 2131492943;
    public static final int icon_logo_wft = 2131492944;
    public static final int icon_right = 2131492945;
    public static final int icon_wallet_transfer_empty = 2131492946;
    public static final int kangaroo = 2131492949;
    /**
     * The unpadded suffixes sort as text, so the IDs follow the order 1, 10, 11, 2 … 9: loading_1
     * is 2131492952, loading_10 is 2131492953 and loading_2 is 2131492955. Code that plays these
     * as frames by counting up from loading_1 would show them out of numeric order, so list them
     * by name instead.
     */
    public static final int loading_1 = 2131492952;
    public static final int loading_10 = 2131492953;
    public static final int loading_11 = 2131492954;
    public static final int loading_2 = 2131492955;
    public static final int loading_3 = 2131492956;
    public static final int loading_4 = 2131492957;
    public static final int loading_5 = 2131492958;
    public static final int loading_6 = 2131492959;
    public static final int loading_7 = 2131492960;
    public static final int loading_8 = 2131492961;
    public static final int loading_9 = 2131492962;
    /**
     * The gray set repeats that ordering, starting at loading_gray_0 (2131492963). loading_gray_10
     * and loading_gray_11 come right after loading_gray_1, and loading_gray_9 ends the run at
     * 2131492974.
     */
    public static final int loading_gray_0 = 2131492963;
    public static final int loading_gray_1 = 2131492964;
    public static final int loading_gray_10 = 2131492965;
    public static final int loading_gray_11 = 2131492966;
    public static final int loading_gray_2 = 2131492967;
    public static final int loading_gray_3 = 2131492968;
    public static final int loading_gray_4 = 2131492969;
    public static final int loading_gray_5 = 2131492970;
    public static final int loading_gray_6 = 2131492971;
    public static final int loading_gray_7 = 2131492972;
    public static final int loading_gray_8 = 2131492973;
    public static final int loading_gray_9 = 2131492974;
    public static final int location_icon = 2131492975;
    public static final int mark = 2131492977;
    public static final int me_more_icon = 2131492978;
    public static final int me_selected_home = 2131492979;
    public static final int me_uncheck_home = 2131492980;
    public static final int network_icon = 2131492986;
    public static final int no_network_arrows = 2131492991;
    public static final int no_network_warning = 2131492992;
    /**
     * Between no_network_warning (2131492992) and page_selected_home (2131493010), seventeen
     * numbers are skipped, the widest gap in this class.
     */
    public static final int page_selected_home = 2131493010;
    public static final int page_uncheck_home = 2131493011;
    public static final int pay_and_cardinfo_activity_wechat_icon = 2131493013;
    public static final int phone_nfc_location_left = 2131493020;
    public static final int phone_nfc_location_right = 2131493021;
    public static final int phone_scard = 2131493022;
    public static final int preferential = 2131493024;
    public static final int prompt_icon = 2131493025;
    public static final int protocol_agree = 2131493026;
    public static final int protocol_disagree = 2131493027;
    public static final int record = 2131493036;
    public static final int record_icon = 2131493037;
    public static final int return_back = 2131493038;
    public static final int return_white = 2131493040;
    public static final int small_car_home = 2131493045;
    public static final int succeed_tp = 2131493046;
    public static final int successful = 2131493048;
    public static final int suction_car_02 = 2131493049;
    public static final int suction_car_bj = 2131493050;
    public static final int the_box = 2131493051;
    public static final int the_refresh = 2131493052;
    public static final int tip_pt = 2131493053;
    public static final int title_img = 2131493054;
    public static final int uncheck_bt_me = 2131493057;
    public static final int vf_delete = 2131493058;
    public static final int vf_oncard_nfc_prompt = 2131493061;
    /**
     * Zero-padded suffixes keep text order and numeric order equal, so the fifty vfc_loading
     * frames form one unbroken run: vfc_loading_00 is 2131493064 and vfc_loading_49 is 2131493064
     * + 49 = 2131493113. Even so, a loop that adds an index to the first ID depends on this run
     * staying unbroken after every resource change.
     */
    public static final int vfc_loading_00 = 2131493064;
    public static final int vfc_loading_01 = 2131493065;
    public static final int vfc_loading_02 = 2131493066;
    public static final int vfc_loading_03 = 2131493067;
    public static final int vfc_loading_04 = 2131493068;
    public static final int vfc_loading_05 = 2131493069;
    public static final int vfc_loading_06 = 2131493070;
    public static final int vfc_loading_07 = 2131493071;
    public static final int vfc_loading_08 = 2131493072;
    public static final int vfc_loading_09 = 2131493073;
    public static final int vfc_loading_10 = 2131493074;
    public static final int vfc_loading_11 = 2131493075;
    public static final int vfc_loading_12 = 2131493076;
    public static final int vfc_loading_13 = 2131493077;
    public static final int vfc_loading_14 = 2131493078;
    public static final int vfc_loading_15 = 2131493079;
    public static final int vfc_loading_16 = 2131493080;
    public static final int vfc_loading_17 = 2131493081;
    public static final int vfc_loading_18 = 2131493082;
    public static final int vfc_loading_19 = 2131493083;
    public static final int vfc_loading_20 = 2131493084;
    public static final int vfc_loading_21 = 2131493085;
    public static final int vfc_loading_22 = 2131493086;
    public static final int vfc_loading_23 = 2131493087;
    public static final int vfc_loading_24 = 2131493088;
    public static final int vfc_loading_25 = 2131493089;
    public static final int vfc_loading_26 = 2131493090;
    public static final int vfc_loading_27 = 2131493091;
    public static final int vfc_loading_28 = 2131493092;
    public static final int vfc_loading_29 = 2131493093;
    public static final int vfc_loading_30 = 2131493094;
    public static final int vfc_loading_31 = 2131493095;
    public static final int vfc_loading_32 = 2131493096;
    public static final int vfc_loading_33 = 2131493097;
    public static final int vfc_loading_34 = 2131493098;
    public static final int vfc_loading_35 = 2131493099;
    public static final int vfc_loading_36 = 2131493100;
    public static final int vfc_loading_37 = 2131493101;
    public static final int vfc_loading_38 = 2131493102;
    public static final int vfc_loading_39 = 2131493103;
    public static final int vfc_loading_40 = 2131493104;
    public static final int vfc_loading_41 = 2131493105;
    public static final int vfc_loading_42 = 2131493106;
    public static final int vfc_loading_43 = 2131493107;
    public static final int vfc_loading_44 = 2131493108;
    public static final int vfc_loading_45 = 2131493109;
    public static final int vfc_loading_46 = 2131493110;
    public static final int vfc_loading_47 = 2131493111;
    public static final int vfc_loading_48 = 2131493112;
    public static final int vfc_loading_49 = 2131493113;
    /**
     * After vfc_loading_49, the numbering jumps from 2131493113 to 2131493117, another gap that
     * arithmetic on IDs would land in.
     */
    public static final int waitloading = 2131493117;
    public static final int wechat = 2131493122;
    public static final int white_choose = 2131493123;
    public static final int white_dot = 2131493124;
    public static final int white_white = 2131493125;

    /**
     * The constructor is private and empty, so the holder cannot be instantiated and the constants
     * are read only through the class name.
     */
    private R$mipmap() {
    }
}
