/*
 * Maps each mipmap resource name to a fixed int id through static final fields of a final class.
 * Most fields carry inline constants, which the compiler copies into every class that reads them,
 * so a changed value reaches callers only after they are recompiled. Four fields are blank finals
 * that the static block fills in, and reading one of them loads and initializes this class first.
 * Every id starts with 0x7f0c and the ids rise strictly in declaration order, which here is also
 * the character order of the names, so no two fields share an id.
 */
package com.alvovo;

/**
 * The private constructor below blocks instances, so code reaches these ids only through the class
 * name.
 */
public final class R$mipmap {
  public static final int activity_homepage_help = 0x7f0c0007;

  public static final int activity_homepage_notice = 0x7f0c0008;

  public static final int activity_homepage_popwindow_bg_bounced = 0x7f0c0009;

  /**
   * Blank final, assigned in the static block, so it is not a compile-time constant and cannot be
   * a switch case label.
   */
  public static final int activity_main_hce_return_black;

  public static final int car_delete_list = 0x7f0c0013;

  public static final int card_logo_icon = 0x7f0c0015;

  public static final int card_red = 0x7f0c0016;

  public static final int check_cancel = 0x7f0c0018;

  public static final int check_sure = 0x7f0c0019;

  public static final int choose_bt_me = 0x7f0c001a;

  public static final int cz_2_jdt1 = 0x7f0c0026;

  public static final int cz_2_jdt2 = 0x7f0c0027;

  public static final int cz_2_jdt3 = 0x7f0c0028;

  public static final int cz_2_jdt4 = 0x7f0c0029;

  public static final int cz_2_jdt5 = 0x7f0c002a;

  public static final int cz_progress = 0x7f0c002b;

  public static final int default_ptr_rotate = 0x7f0c0030;

  public static final int dialog_hce_get_card_suc = 0x7f0c0033;

  public static final int dialog_recharge_close = 0x7f0c0034;

  public static final int dot;

  public static final int error = 0x7f0c0037;

  public static final int guide_btn_normal = 0x7f0c003f;

  public static final int guide_btn_select = 0x7f0c0040;

  public static final int ic_pulltorefresh_arrow = 0x7f0c0046;

  public static final int ic_svstatus_loading = 0x7f0c0047;

  public static final int ic_tip = 0x7f0c0048;

  public static final int icon_consume_cannot_overdraw = 0x7f0c004b;

  public static final int icon_hce_card_consume_suc = 0x7f0c004c;

  public static final int icon_right = 0x7f0c0051;

  public static final int icon_wallet_transfer_empty = 0x7f0c0052;

  public static final int kangaroo = 0x7f0c0055;

  /**
   * Character order puts loading_10 (0x7f0c0059) and loading_11 before loading_2 (0x7f0c005b), so
   * adding one to the loading_1 id gives loading_10, not loading_2.
   */
  public static final int loading_1 = 0x7f0c0058;

  public static final int loading_10 = 0x7f0c0059;

  public static final int loading_11 = 0x7f0c005a;

  public static final int loading_2 = 0x7f0c005b;

  public static final int loading_3 = 0x7f0c005c;

  public static final int loading_4 = 0x7f0c005d;

  public static final int loading_5 = 0x7f0c005e;

  public static final int loading_6 = 0x7f0c005f;

  public static final int loading_7 = 0x7f0c0060;

  public static final int loading_8 = 0x7f0c0061;

  public static final int loading_9 = 0x7f0c0062;

  public static final int loading_gray_0 = 0x7f0c0063;

  public static final int loading_gray_1 = 0x7f0c0064;

  public static final int loading_gray_10 = 0x7f0c0065;

  public static final int loading_gray_11 = 0x7f0c0066;

  public static final int loading_gray_2 = 0x7f0c0067;

  public static final int loading_gray_3 = 0x7f0c0068;

  public static final int loading_gray_4 = 0x7f0c0069;

  public static final int loading_gray_5 = 0x7f0c006a;

  public static final int loading_gray_6 = 0x7f0c006b;

  public static final int loading_gray_7 = 0x7f0c006c;

  public static final int loading_gray_8 = 0x7f0c006d;

  public static final int loading_gray_9 = 0x7f0c006e;

  public static final int no_network_arrows = 0x7f0c007f;

  public static final int no_network_warning = 0x7f0c0080;

  public static final int pay_and_cardinfo_activity_wechat_icon = 0x7f0c0095;

  public static final int uncheck_bt_me = 0x7f0c00c1;

  public static final int vf_delete = 0x7f0c00c2;

  public static final int vf_oncard_nfc_prompt = 0x7f0c00c5;

  public static final int waitloading;

  public static final int white_choose = 0x7f0c0103;

  public static final int white_dot;

  public static final int white_white = 0x7f0c0105;

  static {
    // Runs once, on first use of the class; all four blank finals must be assigned here, since a
    // blank static final left unassigned fails to compile.
    activity_main_hce_return_black = 0x7f0c000b;
    dot = 0x7f0c0035;
    waitloading = 0x7f0c00fd;
    white_dot = 0x7f0c0104;
  }

  private R$mipmap() {
  }
}
