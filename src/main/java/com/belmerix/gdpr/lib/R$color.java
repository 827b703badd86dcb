/*
 * Collects int identifiers as literal public static final constants in one class that cannot be
 * instantiated. The names run in alphabetical order and the values rise with them, from 2131100274
 * to 2131100328. The numbering is not contiguous, so no code should derive one identifier by
 * adding an offset to another.
 */
package com.belmerix.gdpr.lib;

public final class R$color {
    /**
     * Each initializer is a literal, which makes the field a constant variable. Classes that use
     * it take the value when they are compiled, so changing a number here only reaches them after
     * they are rebuilt.
     */
    public static final int mbridge_black_alpha_50 = 2131100274;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 2131100275;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = 2131100276;
    /**
     * The field's value, 2131100277, is unrelated to the digit string in its name, so callers must
     * read the field rather than rely on the name.
     */
    public static final int mbridge_color_999999 = 2131100277;
    public static final int mbridge_color_cc000000 = 2131100278;
    public static final int mbridge_common_white = 2131100279;
    /**
     * The eight entries sharing the cpb prefix take consecutive values, 2131100280 through
     * 2131100287.
     */
    public static final int mbridge_cpb_blue = 2131100280;
    public static final int mbridge_cpb_blue_dark = 2131100281;
    public static final int mbridge_cpb_green = 2131100282;
    public static final int mbridge_cpb_green_dark = 2131100283;
    public static final int mbridge_cpb_grey = 2131100284;
    public static final int mbridge_cpb_red = 2131100285;
    public static final int mbridge_cpb_red_dark = 2131100286;
    public static final int mbridge_cpb_white = 2131100287;
    public static final int mbridge_dd_grey = 2131100288;
    public static final int mbridge_ee_grey = 2131100289;
    public static final int mbridge_interstitial_black = 2131100290;
    public static final int mbridge_interstitial_white = 2131100291;
    public static final int mbridge_more_offer_list_bg = 2131100292;
    public static final int mbridge_nativex_cta_txt_nor = 2131100293;
    public static final int mbridge_nativex_cta_txt_pre = 2131100294;
    public static final int mbridge_nativex_land_cta_bg_nor = 2131100295;
    public static final int mbridge_nativex_por_cta_bg_nor = 2131100296;
    public static final int mbridge_nativex_por_cta_bg_pre = 2131100297;
    public static final int mbridge_nativex_sound_bg = 2131100298;
    /**
     * The numbering jumps here: the previous field holds 2131100298 and this one 2131100302, so
     * the three values between them have no field in this class.
     */
    public static final int mbridge_reward_black = 2131100302;
    public static final int mbridge_reward_cta_bg = 2131100303;
    public static final int mbridge_reward_desc_textcolor = 2131100304;
    public static final int mbridge_reward_endcard_hor_bg = 2131100305;
    public static final int mbridge_reward_endcard_land_bg = 2131100306;
    public static final int mbridge_reward_endcard_line_bg = 2131100307;
    public static final int mbridge_reward_endcard_vast_bg = 2131100308;
    public static final int mbridge_reward_kiloo_background = 2131100309;
    public static final int mbridge_reward_layer_text_bg = 2131100310;
    public static final int mbridge_reward_minicard_bg = 2131100311;
    public static final int mbridge_reward_six_black_transparent = 2131100312;
    public static final int mbridge_reward_six_black_transparent1 = 2131100313;
    public static final int mbridge_reward_six_black_transparent2 = 2131100314;
    public static final int mbridge_reward_title_textcolor = 2131100315;
    public static final int mbridge_reward_white = 2131100316;
    /**
     * Another jump, from 2131100316 to 2131100319. The ten fields from here to the end run without
     * gaps up to 2131100328.
     */
    public static final int mbridge_video_common_alertview_bg = 2131100319;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = 2131100320;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 2131100321;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = 2131100322;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = 2131100323;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 2131100324;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = 2131100325;
    public static final int mbridge_video_common_alertview_content_textcolor = 2131100326;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = 2131100327;
    public static final int mbridge_video_common_alertview_title_textcolor = 2131100328;

    /**
     * The private constructor keeps the class from being instantiated, so all access goes through
     * the static fields.
     */
    private R$color() {
    }
}
