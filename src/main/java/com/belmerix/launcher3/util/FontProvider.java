package com.belmerix.launcher3.util;

import android.graphics.Typeface;

/**
 * Typefaces by name. Roboto Light is the system's "sans-serif-light" family.
 */
public final class FontProvider {

    private FontProvider() {
    }

    public static Typeface getTypeface(FontName name) {
        switch (name) {
            case ROBOTO_LIGHT:
            default:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
    }
}
