/*
 * Holds two int constants with consecutive values, 2130772006 and 2130772007.
 */
package com.belmerix.gdpr.lib;

public final class R$anim {
    public static final int mbridge_reward_activity_open = 2130772006;
    public static final int mbridge_reward_activity_stay = 2130772007;

    private R$anim() {
    }
}
