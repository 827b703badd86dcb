/*
 * Asks the system to make this app the default home app, runs an overlay service while that
 * request is on screen, and closes itself once the user comes back or the activity stops. onCreate
 * stores the launch source. onPostCreate sends the request and starts one of two overlay services,
 * picked by overlay permission. onResume and onStop both end in stopOverlayAndFinish, which stops
 * that service, logs whether this app is now the default together with the source, and finishes.
 * The firstResume flag tells the resume right after creation apart from the resume that follows
 * the system dialog.
 */
package com.belmerix.launcher3.welcome;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerix.launcher3.services.BasicOverlayService;
import com.belmerix.launcher3.services.ToastOverlayService;
import com.belmerix.launcher3.util.BaseLauncherActivity;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.PermissionChecker;

import java.util.Collections;
import java.util.Map;

/**
 * Activity used to set the default launcher.
 *
 */
public class DefaultLauncherActivity extends BaseLauncherActivity {
	
	/**
	 * Holds the "from" extra, or "not_set" when the intent has no such extra; it is sent with the
	 * final outcome event.
	 */
	private String launchSource;
	
	/**
	 * Stays true until the first onResume has run, so any later resume means the user has returned
	 * from the system chooser.
	 */
	private boolean firstResume = true;
	
	/**
	 * NEW_TASK lets a non-activity context start this activity, and CLEAR_TASK leaves it alone in
	 * its task. A null source is still stored as an extra, so hasExtra is true and launchSource
	 * becomes null; stopOverlayAndFinish later reports that as "not_set" through its isEmpty
	 * check.
	 */
	public static void start(Context context, @Nullable String source) {
		Intent intent = new Intent(context, DefaultLauncherActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("from", source);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchSource = getIntent() != null && getIntent().hasExtra("from") ? getIntent().getStringExtra("from") : "not_set";
	}
	
	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The default-home request goes out first, so the overlay service started next runs while
		// that request is showing.
		DefaultLauncherHelper.requestDefaultLauncher(this, launchSource);
		if (canDrawOverlays()) {
			startService(createBasicOverlayIntent());
		} else {
			onEvent("missing_overlay_permission");
			startService(createToastOverlayIntent());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows creation and is skipped; any later resume means the chooser was
		// closed, whatever the user picked.
		if (!firstResume) {
			onEvent("select_default_dialog_dismissed");
			stopOverlayAndFinish();
		}
		firstResume = false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Covers the user leaving without a resume, for example by going home. The isFinishing
		// check stops the teardown from running a second time after stopOverlayAndFinish has
		// already called finish.
		if (!isFinishing()) {
			stopOverlayAndFinish();
		}
	}
	
	private void stopOverlayAndFinish() {
		// Runs the same permission test used in onPostCreate to choose which service to stop.
		stopService(canDrawOverlays() ? createBasicOverlayIntent() : createToastOverlayIntent());
		// The outcome is read after the service is stopped. Both null and "" are reported as
		// "not_set".
		Map<String, String> map = Collections.singletonMap("start_from",!TextUtils.isEmpty(launchSource) ? launchSource : "not_set");
		onEvent(DefaultLauncherHelper.isDefaultLauncher(this) ? "default_set_internally" : "default_not_set_internally", map);
		finish();
	}
	
	@NonNull
	private Intent createBasicOverlayIntent() {
		return new Intent(this, BasicOverlayService.class);
	}
	
	@NonNull
	private Intent createToastOverlayIntent() {
		return new Intent(this, ToastOverlayService.class);
	}
	
	/**
	 * Settings.canDrawOverlays exists only from API 23 (M), so older devices fall back to a plain
	 * permission check.
	 */
	private boolean canDrawOverlays() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return Settings.canDrawOverlays(this);
		}
		return PermissionChecker.hasPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW);
	}
}
