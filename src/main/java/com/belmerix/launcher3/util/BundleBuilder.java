/*
 * Chains putString calls on one Bundle; build returns that same bundle each time, not a copy.
 */
package com.belmerix.launcher3.util;

import android.os.Bundle;

/**
 * Collects string arguments into a Bundle.
 */
public class BundleBuilder {

    private final Bundle bundle = new Bundle();

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
