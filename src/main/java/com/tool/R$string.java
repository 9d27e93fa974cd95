/*
 * Holds int constants that name string resources, so other code can pass a field such as app_name
 * to Android resource lookups instead of a raw number. The class has only static final fields and
 * a private constructor, so it is used only through its fields and is never instantiated. Each
 * value must match the identifier given to the same resource in the packaged resource table; if a
 * number here changes while the table does not, a lookup returns a different string or fails.
 */
package com.tool;

/**
 * The fields are static final ints with constant initializers, so they are compile-time constants.
 * Code that reads them copies the number in at compile time and keeps the old value if only this
 * class is rebuilt.
 */
public final class R$string {
    /**
     * The fields are listed in ascending order of value and no two share a number, so each name
     * resolves to its own string.
     */
    public static final int PersonalAccountLogonTip3 = 2131558414;
    public static final int abc_action_bar_home_description = 2131558461;
    public static final int abc_action_bar_up_description = 2131558462;
    public static final int abc_action_menu_overflow_description = 2131558463;
    public static final int abc_action_mode_done = 2131558464;
    public static final int abc_activity_chooser_view_see_all = 2131558465;
    public static final int abc_activitychooserview_choose_application = 2131558466;
    public static final int abc_capital_off = 2131558467;
    public static final int abc_capital_on = 2131558468;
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
    public static final int appTipNetworkError = 2131558597;
    public static final int appTipOperateError = 2131558599;
    public static final int appTipPleaseInputPWD = 2131558604;
    public static final int appTipPleaseInputPhone = 2131558605;
    public static final int appTipPleaseInputRightPhone = 2131558606;
    public static final int appTipPleaseInputyzm = 2131558608;
    public static final int appTipService = 2131558616;
    public static final int app_name = 2131558621;
    public static final int exieLogonTip = 2131558767;
    public static final int getVerificationCodeFail = 2131558779;
    public static final int getVerificationCodeSucceed = 2131558780;
    /**
     * The logon_dialog_ fields take consecutive values, as do the runs of abc_ fields, with gaps
     * between the runs.
     */
    public static final int logon_dialog_cancel = 2131558814;
    public static final int logon_dialog_cancel_confirm = 2131558815;
    public static final int logon_dialog_getyzm = 2131558816;
    public static final int logon_dialog_input_phone = 2131558817;
    public static final int logon_dialog_input_yzm = 2131558818;
    public static final int logon_dialog_tip = 2131558819;
    public static final int networkError = 2131558858;
    public static final int search_menu_title = 2131558971;
    public static final int setPasswordSuccess = 2131558975;
    public static final int status_bar_notification_info_overflow = 2131558999;
    public static final int sure = 2131559004;
    public static final int wechat_Login = 2131559185;

    /**
     * Keeps callers from creating instances, since nothing in the class needs one.
     */
    private R$string() {}
}
