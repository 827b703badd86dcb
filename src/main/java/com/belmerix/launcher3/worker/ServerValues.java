/*
 * Gson fills the three fields from the JSON keys named by @SerializedName, which also keep those
 * keys fixed if shrinking renames the fields. persistValues then copies the fields into the
 * preferences under ServerValuesExtension's keys.
 */
package com.belmerix.launcher3.worker;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.belmerix.launcher3.config.ServerValuesExtension;
import com.google.gson.annotations.SerializedName;

/**
 * One app's remote switches from the server-values file, kept in the server-values preferences.
 */
@Keep
public class ServerValues {

	/**
	 * A key missing from the JSON leaves its field at 0 or false, and that value is what gets
	 * stored.
	 */
	@SerializedName("updateMinVersion")
	private final long updateMinVersion;

	@SerializedName("standAloneAllowed")
	private final boolean standAloneAllowed;

	@SerializedName("nativeAdsEnabled")
	private final boolean nativeAdsEnabled;

	public ServerValues(long updateMinVersion, boolean standAloneAllowed, boolean nativeAdsEnabled) {
		this.updateMinVersion = updateMinVersion;
		this.standAloneAllowed = standAloneAllowed;
		this.nativeAdsEnabled = nativeAdsEnabled;
	}

	public void persistValues(Context context) {
		// apply updates memory at once and writes the file in the background, so a reader of the
		// same preferences sees the new values straight away.
		ServerValuesExtension.getPrefs(context).edit()
				.putLong(ServerValuesExtension.KEY_UPDATE_MIN_VERSION, updateMinVersion)
				.putBoolean(ServerValuesExtension.KEY_STAND_ALONE_ALLOWED, standAloneAllowed)
				.putBoolean(ServerValuesExtension.KEY_NATIVE_ADS_ENABLED, nativeAdsEnabled)
				.apply();
	}

	@NonNull
	@Override
	public String toString() {
		return "ServerValues{updateMinVersion=" + updateMinVersion + ", standAloneAllowed=" + standAloneAllowed
				+ ", nativeAdsEnabled=" + nativeAdsEnabled + "}";
	}
}
