/*
 * Maps drawable resource names to int identifiers held as public static final constants, so code
 * can refer to a drawable by a symbolic name instead of a raw number. The class keeps no state
 * beyond these constants and cannot be instantiated from outside. Each constant is a compile-time
 * constant that the Java compiler copies into any class reading it. Names appear in alphabetical
 * order and the values rise with them, though not always by one.
 */
package com.alvovo;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated outside itself; all use goes through the static fields.
 */
public final class R$drawable {
    /**
     * Each field is a constant variable (static, final, int, initialized by a literal), so reading
     * code gets the number inlined at compile time. Editing a value here therefore does not reach
     * already-compiled callers until they are recompiled too. Every value in this class is
     * distinct and strictly larger than the one before it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * Numeric suffixes such as 000 and 015 belong to the name only and are not offsets: these two
     * ids, 2131165194 and 2131165195, differ by one.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    /**
     * Likewise 00001 and 00012 here map to 2131165201 and 2131165202, adjacent values despite the
     * larger jump in the names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    public static final int abc_vector_test = 2131165273;
    /**
     * The sequence is not contiguous: abc_vector_test is 2131165273 and add_bg is 2131165278, a
     * step of 5. An id therefore cannot be computed from a neighbour's value plus its position in
     * this list; refer to each one by name.
     */
    public static final int add_bg = 2131165278;
    public static final int animation_recharge = 2131165280;
    public static final int avd_hide_password = 2131165281;
    public static final int avd_show_password = 2131165282;
    public static final int bg_overlay_gradient = 2131165286;
    public static final int bg_pay_select_amonut_text_normal = 2131165287;
    public static final int bg_pay_select_amount_text_selete = 2131165288;
    /**
     * Another gap: 2131165288 above is followed by 2131165290, a step of 2.
     */
    public static final int bg_svprogresshuddefault = 2131165290;
    /**
     * The step here is 6, from 2131165290 to 2131165296.
     */
    public static final int bg_wx_pledge_pay = 2131165296;
    public static final int black_background = 2131165297;
    public static final int blue_bg = 2131165298;
    public static final int blue_bg_radius_10 = 2131165299;
    public static final int blue_btn_bg_false = 2131165300;
    public static final int blue_btn_bg_true = 2131165301;
    public static final int btn_bg = 2131165302;
    public static final int btn_border_bg_white = 2131165303;
    public static final int btn_broder_bg_gray = 2131165304;
    public static final int btn_personal_account_logon = 2131165305;
    /**
     * The largest gap in the list: btn_personal_account_logon is 2131165305 and but_cancel_bg is
     * 2131165315, a step of 10.
     */
    public static final int but_cancel_bg = 2131165315;
    public static final int check_bg = 2131165317;
    /**
     * From 2131165317 to 2131165320 is a step of 3; the ordering is still ascending.
     */
    public static final int design_bottom_navigation_item_background = 2131165320;
    public static final int design_fab_background = 2131165321;
    public static final int design_ic_visibility = 2131165322;
    public static final int design_ic_visibility_off = 2131165323;
    public static final int design_password_eye = 2131165324;
    public static final int design_snackbar_background = 2131165325;
    public static final int edittext_cursor_color = 2131165326;
    /**
     * 2131165326 to 2131165333 is a step of 7, so position in the list and value are unrelated
     * beyond their shared order.
     */
    public static final int gray_bg = 2131165333;
    public static final int gree_bg = 2131165334;
    public static final int ic_mtrl_chip_checked_black = 2131165336;
    public static final int ic_mtrl_chip_checked_circle = 2131165337;
    public static final int ic_mtrl_chip_close_circle = 2131165338;
    public static final int inpute_edittex_bg = 2131165339;
    public static final int listview_selector = 2131165341;
    public static final int mtrl_snackbar_background = 2131165343;
    public static final int mtrl_tabs_default_indicator = 2131165344;
    public static final int navigation_empty_icon = 2131165345;
    public static final int notification_action_background = 2131165346;
    public static final int notification_bg = 2131165347;
    public static final int notification_bg_low = 2131165348;
    public static final int notification_bg_low_normal = 2131165349;
    public static final int notification_bg_low_pressed = 2131165350;
    public static final int notification_bg_normal = 2131165351;
    public static final int notification_bg_normal_pressed = 2131165352;
    public static final int notification_icon_background = 2131165353;
    public static final int notification_template_icon_bg = 2131165354;
    public static final int notification_template_icon_low_bg = 2131165355;
    public static final int notification_tile_bg = 2131165356;
    public static final int notify_panel_notification_icon_bg = 2131165357;
    /**
     * 2131165357 to 2131165365 is a step of 8; the following progressbargray at 2131165368 adds
     * another gap of 3.
     */
    public static final int progressbar = 2131165365;
    public static final int progressbargray = 2131165368;
    public static final int recharge_bg = 2131165369;
    public static final int search_bg = 2131165373;
    public static final int style_edittext = 2131165375;
    public static final int sure_button_bg = 2131165376;
    public static final int sure_button_bg_no_radius = 2131165377;
    public static final int tooltip_frame_dark = 2131165378;
    public static final int tooltip_frame_light = 2131165379;
    /**
     * Gap of 2 from tooltip_frame_light at 2131165379 to wheel_bg at 2131165381.
     */
    public static final int wheel_bg = 2131165381;
    public static final int wheel_val = 2131165382;
    public static final int white_bg_corners = 2131165383;
    public static final int white_bg_corners_10_degree = 2131165384;
    public static final int white_bg_corners_4_degree = 2131165385;
    /**
     * Last and largest value in the class, 2131165387, two above white_bg_corners_4_degree at
     * 2131165385.
     */
    public static final int white_check_bg = 2131165387;

    /**
     * Declaring this constructor stops the compiler from generating a public default one; because
     * it is private and empty, no code outside the class can create an instance, and creating one
     * inside would carry no data.
     */
    private R$drawable() {
    }
}
