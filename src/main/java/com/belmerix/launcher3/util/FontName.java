package com.belmerix.launcher3.util;

/**
 * The fonts FontProvider hands out.
 */
public enum FontName {
    ROBOTO_LIGHT
}
