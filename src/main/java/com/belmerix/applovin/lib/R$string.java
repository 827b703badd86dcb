/*
 * Declares Android string resource identifiers as static ints: eighteen compile-time constants
 * numbered 2132019708 through 2132019725 in declaration order, plus five blank finals set by the
 * static initializer.
 */
package com.belmerix.applovin.lib;

public final class R$string {
    public static final int mbridge_cm_feedback_btn_text = 2132019708;
    public static final int mbridge_cm_feedback_dialog_close_close = 2132019709;
    public static final int mbridge_cm_feedback_dialog_close_submit = 2132019710;
    public static final int mbridge_cm_feedback_dialog_content_balck_screen = 2132019711;
    public static final int mbridge_cm_feedback_dialog_content_cnr = 2132019712;
    public static final int mbridge_cm_feedback_dialog_content_other = 2132019713;
    public static final int mbridge_cm_feedback_dialog_content_stuck = 2132019714;
    public static final int mbridge_cm_feedback_dialog_title = 2132019715;
    public static final int mbridge_reward_appdesc = 2132019716;
    public static final int mbridge_reward_apptitle = 2132019717;
    public static final int mbridge_reward_clickable_cta_btntext = 2132019718;
    public static final int mbridge_reward_endcard_ad = 2132019719;
    public static final int mbridge_reward_endcard_vast_notice = 2132019720;
    public static final int mbridge_reward_heat_count_unit = 2132019721;
    public static final int mbridge_reward_install = 2132019722;
    public static final int mbridge_reward_video_view_reward_time_complete = 2132019723;
    public static final int mbridge_reward_video_view_reward_time_left = 2132019724;
    public static final int mbridge_reward_viewed_text_str = 2132019725;
    /**
     * With no initializer these are not constant expressions, so callers read them at run time and
     * javac does not inline them.
     */
    public static final int primaryStringId;
    public static final int quaternaryStringId;
    public static final int quinaryStringId;
    public static final int secondaryStringId;
    public static final int tertiaryStringId;

    /**
     * Private, so the class is never instantiated.
     */
    private R$string() {
    }

    static {
        // The first four run consecutively from 2132017246 to 2132017249, while quinaryStringId
        // jumps to 2132017260. All five stay below the initialized run, so none repeats one of its
        // values.
        primaryStringId = 2132017246;
        secondaryStringId = 2132017247;
        tertiaryStringId = 2132017248;
        quaternaryStringId = 2132017249;
        quinaryStringId = 2132017260;
    }
}
