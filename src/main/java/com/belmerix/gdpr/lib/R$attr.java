/*
 * Holds seven int identifiers. Six run consecutively from 2130969673 to 2130969678, while
 * attrResourceId sits apart at 2130969067.
 */
package com.belmerix.gdpr.lib;

public final class R$attr {
    /**
     * This field is declared without an initializer and set in the static block, so unlike the
     * literal fields it is not a compile-time constant. Other classes read it when this class
     * initializes rather than copying the value in.
     */
    public static final int attrResourceId;
    public static final int mbridge_click = 2130969673;
    public static final int mbridge_data = 2130969674;
    public static final int mbridge_effect = 2130969675;
    public static final int mbridge_effect_strategy = 2130969676;
    public static final int mbridge_report = 2130969677;
    public static final int mbridge_strategy = 2130969678;

    static {
        attrResourceId = 2130969067;
    }

    private R$attr() {
    }
}
