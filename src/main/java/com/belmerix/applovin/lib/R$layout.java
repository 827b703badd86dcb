/*
 * Declares Android layout resource identifiers as static int fields of a class that cannot be
 * instantiated. Thirty-seven fields are compile-time constants with consecutive values, 2131624289
 * through 2131624325 in declaration order. Six more are blank finals set by the static
 * initializer, so callers read them from this class at run time instead of having the numbers
 * copied in at compile time.
 */
package com.belmerix.applovin.lib;

public final class R$layout {
    public static final int mbridge_bt_container = 2131624289;
    public static final int mbridge_cm_alertview = 2131624290;
    public static final int mbridge_cm_feedbackview = 2131624291;
    public static final int mbridge_cm_loading_layout = 2131624292;
    public static final int mbridge_interstitial_activity = 2131624293;
    public static final int mbridge_more_offer_activity = 2131624294;
    public static final int mbridge_nativex_fullbasescreen = 2131624295;
    public static final int mbridge_nativex_fullscreen_top = 2131624296;
    public static final int mbridge_nativex_mbmediaview = 2131624297;
    public static final int mbridge_nativex_playerview = 2131624298;
    public static final int mbridge_order_layout_item = 2131624299;
    public static final int mbridge_order_layout_list_landscape = 2131624300;
    public static final int mbridge_order_layout_list_portrait = 2131624301;
    public static final int mbridge_playercommon_player_view = 2131624302;
    public static final int mbridge_reward_activity_video_templete = 2131624303;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131624304;
    public static final int mbridge_reward_clickable_cta = 2131624305;
    public static final int mbridge_reward_end_card_layout_landscape = 2131624306;
    public static final int mbridge_reward_end_card_layout_portrait = 2131624307;
    public static final int mbridge_reward_end_card_more_offer_item = 2131624308;
    public static final int mbridge_reward_endcard_h5 = 2131624309;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131624310;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131624311;
    public static final int mbridge_reward_endcard_native_hor = 2131624312;
    public static final int mbridge_reward_endcard_native_land = 2131624313;
    public static final int mbridge_reward_endcard_vast = 2131624314;
    public static final int mbridge_reward_layer_floor = 2131624315;
    public static final int mbridge_reward_layer_floor_302 = 2131624316;
    public static final int mbridge_reward_layer_floor_802 = 2131624317;
    public static final int mbridge_reward_layer_floor_904 = 2131624318;
    public static final int mbridge_reward_layer_floor_bottom = 2131624319;
    public static final int mbridge_reward_more_offer_view = 2131624320;
    public static final int mbridge_reward_videoend_cover = 2131624321;
    public static final int mbridge_reward_videoview_item = 2131624322;
    public static final int mbridge_reward_view_tag_item = 2131624323;
    public static final int mbridge_same_choice_one_layout_landscape = 2131624324;
    public static final int mbridge_same_choice_one_layout_portrait = 2131624325;
    /**
     * Declared in name order but assigned in a different order below. Each must receive exactly
     * one assignment in the static block, or the class fails to compile.
     */
    public static final int primaryLayoutId;
    public static final int quaternaryLayoutId;
    public static final int quinaryLayoutId;
    public static final int secondaryLayoutId;
    public static final int senaryLayoutId;
    public static final int tertiaryLayoutId;

    /**
     * The private constructor keeps the class from being instantiated; it only groups constants.
     */
    private R$layout() {
    }

    static {
        // These six take consecutive values, 2131624023 to 2131624028, all below the run of
        // initialized constants above, so no value here repeats one there. As non-constant fields
        // they cannot be case labels in a switch, but a change here reaches callers without
        // recompiling them.
        primaryLayoutId = 2131624023;
        secondaryLayoutId = 2131624024;
        tertiaryLayoutId = 2131624025;
        quaternaryLayoutId = 2131624026;
        quinaryLayoutId = 2131624027;
        senaryLayoutId = 2131624028;
    }
}
