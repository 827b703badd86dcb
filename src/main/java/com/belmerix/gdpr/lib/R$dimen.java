/*
 * Groups eleven int identifiers that share one name prefix. Their values are consecutive, from
 * 2131165674 to 2131165684, and follow the alphabetical order of the names.
 */
package com.belmerix.gdpr.lib;

public final class R$dimen {
    public static final int mbridge_video_common_alertview_bg_padding = 2131165674;
    public static final int mbridge_video_common_alertview_button_height = 2131165675;
    public static final int mbridge_video_common_alertview_button_margintop = 2131165676;
    public static final int mbridge_video_common_alertview_button_radius = 2131165677;
    public static final int mbridge_video_common_alertview_button_textsize = 2131165678;
    public static final int mbridge_video_common_alertview_button_width = 2131165679;
    public static final int mbridge_video_common_alertview_content_margintop = 2131165680;
    public static final int mbridge_video_common_alertview_content_size = 2131165681;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165682;
    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165683;
    public static final int mbridge_video_common_alertview_title_size = 2131165684;

    /**
     * Private, so the class serves only as a holder for these constants and is never instantiated.
     */
    private R$dimen() {
    }
}
