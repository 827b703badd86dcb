/*
 * Declares Android view-id resource identifiers as static int fields of a class that is never
 * instantiated. Most fields carry their value inline, so they are compile-time constants that the
 * compiler copies into any class that reads them. Eight are blank finals filled in by the static
 * initializer, so readers load them from this class at run time, and the first such read triggers
 * that initializer. No method reads or writes shared state once initialization is done, and every
 * value in the class is distinct from every other.
 */
package com.belmerix.applovin.lib;

/**
 * Final, with only a private constructor, so it can neither be subclassed nor instantiated; it
 * serves purely as a namespace for the constants below.
 */
public final class R$id {
    /**
     * The 156 fields from here through mbridge_windwv_content_rl take consecutive values, one per
     * field in declaration order, from 2131428284 up to 2131428439. A new id must not reuse any
     * number in this run or any number used further down, because a lookup by a duplicated id
     * could not tell the two apart.
     */
    public static final int mbridge_animation_click_view = 2131428284;
    public static final int mbridge_bottom_finger_bg = 2131428285;
    public static final int mbridge_bottom_icon_iv = 2131428286;
    public static final int mbridge_bottom_item_rl = 2131428287;
    public static final int mbridge_bottom_iv = 2131428288;
    public static final int mbridge_bottom_play_bg = 2131428289;
    public static final int mbridge_bottom_ration = 2131428290;
    public static final int mbridge_bottom_title_tv = 2131428291;
    public static final int mbridge_bt_container = 2131428292;
    public static final int mbridge_bt_container_root = 2131428293;
    public static final int mbridge_center_view = 2131428294;
    public static final int mbridge_choice_frl = 2131428295;
    public static final int mbridge_choice_one_countdown_tv = 2131428296;
    public static final int mbridge_cta_layout = 2131428297;
    public static final int mbridge_ec_layout_center = 2131428298;
    public static final int mbridge_ec_layout_top = 2131428299;
    public static final int mbridge_full_animation_content = 2131428300;
    public static final int mbridge_full_animation_player = 2131428301;
    public static final int mbridge_full_iv_close = 2131428302;
    public static final int mbridge_full_pb_loading = 2131428303;
    public static final int mbridge_full_player_parent = 2131428304;
    public static final int mbridge_full_rl_close = 2131428305;
    public static final int mbridge_full_rl_playcontainer = 2131428306;
    public static final int mbridge_full_tv_display_content = 2131428307;
    public static final int mbridge_full_tv_display_description = 2131428308;
    public static final int mbridge_full_tv_display_icon = 2131428309;
    public static final int mbridge_full_tv_display_title = 2131428310;
    public static final int mbridge_full_tv_feeds_star = 2131428311;
    public static final int mbridge_full_tv_install = 2131428312;
    public static final int mbridge_interstitial_iv_close = 2131428313;
    public static final int mbridge_interstitial_pb = 2131428314;
    public static final int mbridge_interstitial_wv = 2131428315;
    public static final int mbridge_iv_adbanner = 2131428316;
    public static final int mbridge_iv_adbanner_bg = 2131428317;
    public static final int mbridge_iv_appicon = 2131428318;
    public static final int mbridge_iv_close = 2131428319;
    public static final int mbridge_iv_flag = 2131428320;
    public static final int mbridge_iv_icon = 2131428321;
    public static final int mbridge_iv_iconbg = 2131428322;
    public static final int mbridge_iv_link = 2131428323;
    public static final int mbridge_iv_logo = 2131428324;
    public static final int mbridge_iv_pause = 2131428325;
    public static final int mbridge_iv_play = 2131428326;
    public static final int mbridge_iv_playend_pic = 2131428327;
    public static final int mbridge_iv_sound = 2131428328;
    public static final int mbridge_iv_sound_animation = 2131428329;
    public static final int mbridge_iv_vastclose = 2131428330;
    public static final int mbridge_iv_vastok = 2131428331;
    public static final int mbridge_layout_bottomLayout = 2131428332;
    public static final int mbridge_ll_loading = 2131428333;
    public static final int mbridge_ll_playerview_container = 2131428334;
    public static final int mbridge_lv_desc_tv = 2131428335;
    public static final int mbridge_lv_icon_iv = 2131428336;
    public static final int mbridge_lv_item_rl = 2131428337;
    public static final int mbridge_lv_iv = 2131428338;
    public static final int mbridge_lv_iv_bg = 2131428339;
    public static final int mbridge_lv_iv_burl = 2131428340;
    public static final int mbridge_lv_iv_cover = 2131428341;
    public static final int mbridge_lv_sv_starlevel = 2131428342;
    public static final int mbridge_lv_title_tv = 2131428343;
    public static final int mbridge_lv_tv_install = 2131428344;
    public static final int mbridge_more_offer_ll_item = 2131428345;
    public static final int mbridge_moreoffer_hls = 2131428346;
    public static final int mbridge_my_big_img = 2131428347;
    public static final int mbridge_native_ec_controller = 2131428348;
    public static final int mbridge_native_ec_layer_layout = 2131428349;
    public static final int mbridge_native_ec_layout = 2131428350;
    public static final int mbridge_native_endcard_feed_btn = 2131428351;
    public static final int mbridge_native_order_camp_controller = 2131428352;
    public static final int mbridge_native_order_camp_feed_btn = 2131428353;
    public static final int mbridge_native_pb = 2131428354;
    public static final int mbridge_native_rl_root = 2131428355;
    public static final int mbridge_nativex_webview_layout = 2131428356;
    public static final int mbridge_nativex_webview_layout_webview = 2131428357;
    public static final int mbridge_order_view_h_lv = 2131428358;
    public static final int mbridge_order_view_iv_close = 2131428359;
    public static final int mbridge_order_view_lv = 2131428360;
    public static final int mbridge_order_viewed_tv = 2131428361;
    public static final int mbridge_playercommon_ll_loading = 2131428362;
    public static final int mbridge_playercommon_ll_sur_container = 2131428363;
    public static final int mbridge_playercommon_rl_root = 2131428364;
    public static final int mbridge_progress = 2131428365;
    public static final int mbridge_progressBar = 2131428366;
    public static final int mbridge_progressBar1 = 2131428367;
    public static final int mbridge_reward_bottom_widget = 2131428368;
    public static final int mbridge_reward_choice_one_like_iv = 2131428369;
    public static final int mbridge_reward_click_tv = 2131428370;
    public static final int mbridge_reward_cta_layout = 2131428371;
    public static final int mbridge_reward_desc_tv = 2131428372;
    public static final int mbridge_reward_end_card_item_iv = 2131428373;
    public static final int mbridge_reward_end_card_item_title_tv = 2131428374;
    public static final int mbridge_reward_end_card_like_tv = 2131428375;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131428376;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131428377;
    public static final int mbridge_reward_icon_riv = 2131428378;
    public static final int mbridge_reward_logo_iv = 2131428379;
    public static final int mbridge_reward_popview = 2131428380;
    public static final int mbridge_reward_root_container = 2131428381;
    public static final int mbridge_reward_segment_progressbar = 2131428382;
    public static final int mbridge_reward_stars_mllv = 2131428383;
    public static final int mbridge_reward_title_tv = 2131428384;
    public static final int mbridge_rl_content = 2131428385;
    public static final int mbridge_rl_mediaview_root = 2131428386;
    public static final int mbridge_rl_playing_close = 2131428387;
    public static final int mbridge_sound_switch = 2131428388;
    public static final int mbridge_sv_starlevel = 2131428389;
    public static final int mbridge_tag_icon = 2131428390;
    public static final int mbridge_tag_title = 2131428391;
    public static final int mbridge_temp_container = 2131428392;
    public static final int mbridge_textView = 2131428393;
    public static final int mbridge_text_layout = 2131428394;
    public static final int mbridge_textureview = 2131428395;
    public static final int mbridge_title_layout = 2131428396;
    public static final int mbridge_top_control = 2131428397;
    public static final int mbridge_top_finger_bg = 2131428398;
    public static final int mbridge_top_icon_iv = 2131428399;
    public static final int mbridge_top_item_rl = 2131428400;
    public static final int mbridge_top_iv = 2131428401;
    public static final int mbridge_top_play_bg = 2131428402;
    public static final int mbridge_top_ration = 2131428403;
    public static final int mbridge_top_title_tv = 2131428404;
    public static final int mbridge_tv_appdesc = 2131428405;
    public static final int mbridge_tv_apptitle = 2131428406;
    public static final int mbridge_tv_count = 2131428407;
    public static final int mbridge_tv_cta = 2131428408;
    public static final int mbridge_tv_desc = 2131428409;
    public static final int mbridge_tv_install = 2131428410;
    public static final int mbridge_tv_number = 2131428411;
    public static final int mbridge_tv_number_layout = 2131428412;
    public static final int mbridge_tv_reward_status = 2131428413;
    public static final int mbridge_tv_title = 2131428414;
    public static final int mbridge_tv_vasttag = 2131428415;
    public static final int mbridge_tv_vasttitle = 2131428416;
    public static final int mbridge_vec_btn = 2131428417;
    public static final int mbridge_vec_iv_close = 2131428418;
    public static final int mbridge_vec_iv_icon = 2131428419;
    public static final int mbridge_vec_tv_desc = 2131428420;
    public static final int mbridge_vec_tv_title = 2131428421;
    public static final int mbridge_vfpv = 2131428422;
    public static final int mbridge_vfpv_fl = 2131428423;
    public static final int mbridge_video_common_alertview_cancel_button = 2131428424;
    public static final int mbridge_video_common_alertview_confirm_button = 2131428425;
    public static final int mbridge_video_common_alertview_contentview = 2131428426;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131428427;
    public static final int mbridge_video_common_alertview_line = 2131428428;
    public static final int mbridge_video_common_alertview_titleview = 2131428429;
    public static final int mbridge_video_progress_bar = 2131428430;
    public static final int mbridge_video_templete_container = 2131428431;
    public static final int mbridge_video_templete_progressbar = 2131428432;
    public static final int mbridge_video_templete_videoview = 2131428433;
    public static final int mbridge_video_templete_webview_parent = 2131428434;
    public static final int mbridge_videoview_bg = 2131428435;
    public static final int mbridge_view_cover = 2131428436;
    public static final int mbridge_viewgroup_ctaroot = 2131428437;
    public static final int mbridge_windwv_close = 2131428438;
    public static final int mbridge_windwv_content_rl = 2131428439;
    /**
     * These are blank finals with no initializer here, so they are not constant expressions. Javac
     * does not inline them into callers, and they cannot serve as case labels in a switch. The
     * compiler requires each to be assigned exactly once, and the static block below does this.
     */
    public static final int primaryId;
    public static final int quaternaryId;
    public static final int quinaryId;
    public static final int secondaryId;
    public static final int senaryId;
    public static final int septenaryId;
    public static final int tertiaryId;
    public static final int undenaryId;
    /**
     * Unlike the blank finals just above, these four carry initializers and are compile-time
     * constants, so classes compiled against them embed the numbers directly. Changing one here
     * does not reach such callers until they are recompiled. Octonary, nonary and denary
     * (2131428568, 2131428570, 2131428571) interleave with the static-block values 2131428563 to
     * 2131428573 instead of forming a run of their own.
     */
    public static final int octonaryId = 2131428568;
    public static final int nonaryId = 2131428570;
    public static final int denaryId = 2131428571;
    /**
     * Stands apart at 2131428709, well above undenaryId's 2131428573. None of the twelve
     * unprefixed ids falls inside the consecutive run declared above, so none collides with it.
     */
    public static final int duodenaryId = 2131428709;

    /**
     * Private and empty, so nothing outside can create an instance; every member is static anyway.
     */
    private R$id() {
    }

    static {
        // Runs once, at class initialization, which the first read of any of these eight fields
        // triggers before that read returns. The assignments need not follow declaration order,
        // since none reads another.
        primaryId = 2131427422;
        secondaryId = 2131427428;
        tertiaryId = 2131427547;
        quaternaryId = 2131427769;
        // Values jump here from quaternaryId's 2131427769 to 2131428563, past the whole
        // consecutive run declared above. The first four blank finals therefore sit below that run
        // and the last four above it.
        quinaryId = 2131428563;
        senaryId = 2131428564;
        septenaryId = 2131428567;
        undenaryId = 2131428573;
    }
}
