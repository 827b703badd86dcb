/*
 * Lists int identifiers as literal public static final constants inside a final class that cannot
 * be instantiated. The names are sorted alphabetically and the values increase with them, from
 * 2131231809 up to 2131231943. The numbering has four holes, at 2131231822, 2131231894, 2131231933
 * and 2131231934, so neighbours do not always differ by one and no identifier should be computed
 * from another. Because every field is a compile-time constant, users pick up changed values only
 * when they are recompiled.
 */
package com.belmerix.gdpr.lib;

/**
 * The class is final and has only static members, so callers reference fields directly; for
 * example, R$drawable.mbridge_shape_btn yields 2131231930.
 */
public final class R$drawable {
    /**
     * This is the lowest value in the class. Every later field is larger, so the list order is
     * also a sort by value.
     */
    public static final int mbridge_banner_close = 2131231809;
    public static final int mbridge_bottom_media_control = 2131231810;
    public static final int mbridge_cm_alertview_bg = 2131231811;
    public static final int mbridge_cm_alertview_cancel_bg = 2131231812;
    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231813;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231814;
    public static final int mbridge_cm_alertview_confirm_bg = 2131231815;
    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231816;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231817;
    public static final int mbridge_cm_backward = 2131231818;
    public static final int mbridge_cm_backward_disabled = 2131231819;
    public static final int mbridge_cm_backward_nor = 2131231820;
    public static final int mbridge_cm_backward_selected = 2131231821;
    /**
     * First gap: the previous field is 2131231821 and this one is 2131231823, leaving 2131231822
     * without a field.
     */
    public static final int mbridge_cm_circle_50black = 2131231823;
    public static final int mbridge_cm_end_animation = 2131231824;
    public static final int mbridge_cm_exits = 2131231825;
    public static final int mbridge_cm_exits_nor = 2131231826;
    public static final int mbridge_cm_exits_selected = 2131231827;
    public static final int mbridge_cm_feedback_btn_bg = 2131231828;
    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231829;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231830;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231831;
    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231832;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231833;
    public static final int mbridge_cm_forward = 2131231834;
    public static final int mbridge_cm_forward_disabled = 2131231835;
    public static final int mbridge_cm_forward_nor = 2131231836;
    public static final int mbridge_cm_forward_selected = 2131231837;
    public static final int mbridge_cm_head = 2131231838;
    public static final int mbridge_cm_highlight = 2131231839;
    public static final int mbridge_cm_progress = 2131231840;
    public static final int mbridge_cm_progress_drawable = 2131231841;
    public static final int mbridge_cm_progress_icon = 2131231842;
    public static final int mbridge_cm_refresh = 2131231843;
    public static final int mbridge_cm_refresh_nor = 2131231844;
    public static final int mbridge_cm_refresh_selected = 2131231845;
    public static final int mbridge_cm_tail = 2131231846;
    /**
     * The two star entries here take adjacent values, 2131231847 and 2131231848.
     */
    public static final int mbridge_demo_star_nor = 2131231847;
    public static final int mbridge_demo_star_sel = 2131231848;
    public static final int mbridge_download_message_dialog_star_sel = 2131231849;
    /**
     * Referenced by this exact spelling. It sorts after the previous name, matching its higher
     * value of 2131231850.
     */
    public static final int mbridge_download_message_dilaog_star_nor = 2131231850;
    public static final int mbridge_finger_media_control = 2131231851;
    public static final int mbridge_icon_click_circle = 2131231852;
    public static final int mbridge_icon_click_hand = 2131231853;
    public static final int mbridge_icon_play_bg = 2131231854;
    public static final int mbridge_interstitial_close = 2131231855;
    public static final int mbridge_interstitial_over = 2131231856;
    public static final int mbridge_native_bg_loading_camera = 2131231857;
    /**
     * The nativex entries from here run without gaps from 2131231858 to 2131231881, which is
     * twenty-four fields.
     */
    public static final int mbridge_nativex_close = 2131231858;
    public static final int mbridge_nativex_cta_land_nor = 2131231859;
    public static final int mbridge_nativex_cta_land_pre = 2131231860;
    public static final int mbridge_nativex_cta_por_nor = 2131231861;
    public static final int mbridge_nativex_cta_por_pre = 2131231862;
    public static final int mbridge_nativex_full_land_close = 2131231863;
    public static final int mbridge_nativex_full_protial_close = 2131231864;
    public static final int mbridge_nativex_fullview_background = 2131231865;
    public static final int mbridge_nativex_pause = 2131231866;
    public static final int mbridge_nativex_play = 2131231867;
    public static final int mbridge_nativex_play_bg = 2131231868;
    public static final int mbridge_nativex_play_progress = 2131231869;
    /**
     * The eight numbered sound entries sort by their trailing digit, so sound1 to sound8 map to
     * 2131231870 through 2131231877, one apart.
     */
    public static final int mbridge_nativex_sound1 = 2131231870;
    public static final int mbridge_nativex_sound2 = 2131231871;
    public static final int mbridge_nativex_sound3 = 2131231872;
    public static final int mbridge_nativex_sound4 = 2131231873;
    public static final int mbridge_nativex_sound5 = 2131231874;
    public static final int mbridge_nativex_sound6 = 2131231875;
    public static final int mbridge_nativex_sound7 = 2131231876;
    public static final int mbridge_nativex_sound8 = 2131231877;
    /**
     * sound_animation sorts after the numbered entries because the underscore follows the digits
     * in character order, which gives it 2131231878.
     */
    public static final int mbridge_nativex_sound_animation = 2131231878;
    public static final int mbridge_nativex_sound_bg = 2131231879;
    public static final int mbridge_nativex_sound_close = 2131231880;
    public static final int mbridge_nativex_sound_open = 2131231881;
    public static final int mbridge_order_layout_list_bg = 2131231882;
    /**
     * The reward entries start here at 2131231883 and run to 2131231929: forty-six fields over
     * forty-seven values, with one hole.
     */
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231883;
    public static final int mbridge_reward_close = 2131231884;
    public static final int mbridge_reward_close_ec = 2131231885;
    public static final int mbridge_reward_end_close_shape_oval = 2131231886;
    public static final int mbridge_reward_end_land_shape = 2131231887;
    public static final int mbridge_reward_end_pager_logo = 2131231888;
    public static final int mbridge_reward_end_shape_oval = 2131231889;
    public static final int mbridge_reward_flag_cn = 2131231890;
    public static final int mbridge_reward_flag_en = 2131231891;
    public static final int mbridge_reward_more_offer_default_bg = 2131231892;
    /**
     * Second gap follows: this field is 2131231893 and the next is 2131231895, so 2131231894 has
     * no field here.
     */
    public static final int mbridge_reward_notice = 2131231893;
    public static final int mbridge_reward_shape_choice = 2131231895;
    public static final int mbridge_reward_shape_choice_rl = 2131231896;
    public static final int mbridge_reward_shape_end_pager = 2131231897;
    public static final int mbridge_reward_shape_mf_selector = 2131231898;
    public static final int mbridge_reward_shape_mof_like_normal = 2131231899;
    public static final int mbridge_reward_shape_mof_like_pressed = 2131231900;
    public static final int mbridge_reward_shape_order = 2131231901;
    public static final int mbridge_reward_shape_order_history = 2131231902;
    public static final int mbridge_reward_shape_progress = 2131231903;
    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231904;
    public static final int mbridge_reward_sound_close = 2131231905;
    public static final int mbridge_reward_sound_open = 2131231906;
    /**
     * Sixteen two_title entries run from 2131231907 to 2131231922 without gaps. Paired land and
     * por names sit next to each other, land first, since land sorts before por.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231907;
    public static final int mbridge_reward_two_title_arabia_por = 2131231908;
    public static final int mbridge_reward_two_title_en_land = 2131231909;
    public static final int mbridge_reward_two_title_en_por = 2131231910;
    public static final int mbridge_reward_two_title_france_land = 2131231911;
    public static final int mbridge_reward_two_title_france_por = 2131231912;
    public static final int mbridge_reward_two_title_germany_land = 2131231913;
    public static final int mbridge_reward_two_title_germany_por = 2131231914;
    public static final int mbridge_reward_two_title_japan_land = 2131231915;
    public static final int mbridge_reward_two_title_japan_por = 2131231916;
    public static final int mbridge_reward_two_title_korea_land = 2131231917;
    public static final int mbridge_reward_two_title_korea_por = 2131231918;
    public static final int mbridge_reward_two_title_russian_land = 2131231919;
    public static final int mbridge_reward_two_title_russian_por = 2131231920;
    /**
     * The two entries without a land or por suffix close this run. zh_trad follows zh because a
     * longer name with the same start sorts later.
     */
    public static final int mbridge_reward_two_title_zh = 2131231921;
    public static final int mbridge_reward_two_title_zh_trad = 2131231922;
    public static final int mbridge_reward_user = 2131231923;
    public static final int mbridge_reward_vast_end_close = 2131231924;
    public static final int mbridge_reward_vast_end_ok = 2131231925;
    public static final int mbridge_reward_video_icon = 2131231926;
    public static final int mbridge_reward_video_progress_bg = 2131231927;
    public static final int mbridge_reward_video_progressbar_bg = 2131231928;
    public static final int mbridge_reward_video_time_count_num_bg = 2131231929;
    /**
     * The three shape entries take 2131231930 to 2131231932 consecutively, after which the
     * numbering skips.
     */
    public static final int mbridge_shape_btn = 2131231930;
    public static final int mbridge_shape_line = 2131231931;
    public static final int mbridge_shape_splash_corners_14 = 2131231932;
    /**
     * Third and fourth gaps: the previous field is 2131231932 and this one is 2131231935, so
     * 2131231933 and 2131231934 are unassigned here.
     */
    public static final int mbridge_splash_adchoice = 2131231935;
    public static final int mbridge_splash_button_bg_gray = 2131231936;
    public static final int mbridge_splash_button_bg_gray_55 = 2131231937;
    public static final int mbridge_splash_button_bg_green = 2131231938;
    public static final int mbridge_splash_close_bg = 2131231939;
    public static final int mbridge_splash_notice = 2131231940;
    public static final int mbridge_video_common_full_star = 2131231941;
    public static final int mbridge_video_common_full_while_star = 2131231942;
    /**
     * This is the highest value in the class, 2131231943. Keeping the rising order the rest of the
     * list follows means any constant placed after it in sort order carries a larger value.
     */
    public static final int mbridge_video_common_half_star = 2131231943;

    /**
     * The private constructor means the class exists only for its static fields, and no instance
     * can be created from outside it.
     */
    private R$drawable() {
    }
}
