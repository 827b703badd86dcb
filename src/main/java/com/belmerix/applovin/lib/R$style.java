/*
 * Declares four Android style resource identifiers as compile-time int constants, numbered
 * consecutively from 2132083868 to 2132083871.
 */
package com.belmerix.applovin.lib;

public final class R$style {
    public static final int mbridge_common_activity_style = 2132083868;
    public static final int mbridge_reward_theme = 2132083869;
    public static final int mbridge_transparent_common_activity_style = 2132083870;
    public static final int mbridge_transparent_theme = 2132083871;

    private R$style() {
    }
}
