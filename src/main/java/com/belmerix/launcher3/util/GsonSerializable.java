package com.belmerix.launcher3.util;

/**
 * Marks a model that is written and read with Gson as a whole.
 */
public interface GsonSerializable {
}
