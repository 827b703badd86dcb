/*
 * Extends the base launcher activity with a first-run flow, a one-time loading overlay,
 * default-launcher prompting and push-intent handling. One-shot progress flags are stored in
 * Settings under the string keys declared at the top. The callbacks object reads and sets these
 * flags as the workspace loads, and its finishFast decides whether to leave for the welcome screen
 * or the default-launcher request. A main-looper Handler orders the overlay steps: show it on
 * loading, wait two seconds after the load, then either post the tutorial step or hide the
 * overlay, with a fifteen-second timeout as a backstop. Receivers and listeners registered in
 * onCreate are removed in onDestroy, and the home monitor runs only between onStart and onStop.
 */
package com.belmerix.launcher3;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.util.PackageUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.config.ServerValuesExtension;
import com.belmerix.launcher3.config.SharedServerValues;
import com.belmerix.launcher3.search.LauncherSearchActivity;
import com.belmerix.launcher3.settings.Settings;
import com.belmerix.launcher3.util.DefaultLauncherHelper;
import com.belmerix.launcher3.util.DefaultLauncherProxy;
import com.belmerix.launcher3.view.LoadingOverlayView;
import com.belmerix.launcher3.welcome.WelcomeActivity;
import com.belmerix.spoco.push.MobileWebPushActionActivity;
import com.belmerix.spoco.push.MobileWebPushException;
import com.belmerix.spoco.push.MobileWebPushMessage;
import com.belmerix.utilities.reporting.FirebaseUtilities;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.core.ActivityLifecycleHelper;
import app.core.AnalyticsLogger;
import app.core.IntentRouter;
import app.core.LauncherCallbacks;
import app.core.NavigationHelper;
import app.core.PushIntentHandler;
import app.core.ToolbarNotificationHelper;
import app.core.UserPresentReceiver;

import timber.log.Timber;

@SuppressLint("ApplySharedPref")
@AndroidEntryPoint
public class HubLauncher extends InjectableLauncher {

    /**
     * EXTRA_PROMPT_DEFAULT set to true asks onCreate or onNewIntent for a default-launcher prompt,
     * and EXTRA_PROMPT_FROM names its source, which falls back to home_scr when the extra is
     * absent.
     */
    public static final String EXTRA_PROMPT_FROM = "prompt_from";
    public static final String EXTRA_PROMPT_DEFAULT = "prompt_default";
    /**
     * Keys of persistent one-shot boolean flags in Settings; FIRST_RUN_ACTIVITY_DISPLAYED and
     * HAS_PROMPTED_SET_AS_DEFAULT are also read through hasLoggedConversionEvent.
     */
    public static final String HAS_PROMPTED_SET_AS_DEFAULT = "launcher.has_prompted_set_as_default";
    public static final String FIRST_RUN_ACTIVITY_DISPLAYED = "launcher.first_run_activity_displayed";
    public static final String HAS_PITCHED_LAUNCHER_APP = "launcher.has_pitched_launcher_app";
    public static final String LAYOUT_VERIFIED = "launcher.layout_verified";
    public static final String COMPLETED_USER_RATING = "launcher.completed_user_rating";
    /**
     * Holds an epoch time in milliseconds, where 0 means unset; onShow seeds it.
     */
    public static final String NEXT_USER_RATING = "launcher.next_user_rating";
    public static final String SWIPE_TUTORIAL_DISPLAYED = "launcher.swipe_tutorial_displayed";
    public static final String WORKSPACE_LOADING_DISPLAYED = "launcher.workspace_loading_displayed";
    public static final String SCROLL_LEFT_COMPLETED = "launcher.scroll_left_completed";
    public static final String ATTR_UPDATE_TYPE = "update_type";
    public static final String UPDATE_TYPE_DIALOG = "dialog";
    public static final String UPDATE_TYPE_FULL_SCREEN = "full_screen";
    public static final String ATTR_APP_VERSION = "app_version";
    public static final String EVENT_APP_UPDATE_PROMPTED = "app_update_prompted";
    private static final int REQ_APP_UPDATE = 499;

    /**
     * Local broadcast action; mRecreateReceiver recreates the activity when it arrives.
     */
    public static final String ACTION_RECREATE = "com.belmerix.launcher3.action.RECREATE";
    /**
     * onCreate defers this move to onResume through a flag, while onNewIntent performs it at once.
     */
    public static final String ACTION_MOVE_TO_CUSTOM_CONTENT = "com.belmerix.launcher3.action.MOVE_TO_CUSTOM_CONTENT";

    /**
     * Set in onPause and cleared in onResume; scheduleRestart reads it to decide whether to defer.
     */
    private boolean mPaused;
    /**
     * True while the loading overlay is pending; the home monitor returns early and onStart does
     * not prompt while it is set.
     */
    private boolean mLoading;
    /**
     * Static, so a deferred restart request outlives this instance; the next onResume consumes it.
     */
    private static boolean sRestart;
    /**
     * Armed by mServerValuesListener and consumed once in onResume.
     */
    private boolean mRecreateCustomContent;
    /**
     * Armed in onCreate by the custom-content action and consumed once in onResume.
     */
    private boolean mMoveToCustomContentScreen;
    /**
     * Built in onCreate; the home monitor feeds it synthetic touch events.
     */
    private GestureDetector mDoubleTapDetector;
    /**
     * Installed as the base launcher's callbacks before super.onCreate and registered as a
     * Settings listener; its methods drive the loading overlay and the first-run redirects.
     */
    private final LauncherCallbacks mLauncherCallbacks = new LauncherCallbacks(this) {

        @Override
        public void onWorkspaceLoading() {
            // A repeated loading notice while the overlay is pending does nothing.
            if (mLoading) {
                return;
            }

            // The flag is stored before the overlay is shown, so only the first workspace load
            // ever shows it; later loads leave mLoading false, and onWorkspaceLoaded then returns
            // early.
            if (!workspaceLoadingDisplayed()) {
                setWorkspaceLoadingDisplayed();
                showLoadingContainer();
                mLoading = true;
                // Backstop: if no load-finished step happens, onLoadingTimeout runs after 15 s
                // (15000 ms).
                mHandler.postDelayed(this::onLoadingTimeout, TimeUnit.SECONDS.toMillis(15));
            }
        }

        @Override
        public void onWorkspaceLoaded() {
            // Only a load that showed the overlay goes on; mLoading links the two callbacks.
            if (!mLoading) {
                return;
            }
            // Gives the overlay another 2000 ms before the tutorial step. Clearing mLoading right
            // away lets the home monitor and the onStart prompt act again, and the 15 s timeout
            // stays posted.
            mHandler.postDelayed(this::onWorkspaceLoadDelayed, TimeUnit.SECONDS.toMillis(2));
            mLoading = false;
        }

        @Override
        public void onShow(boolean fromResume) {
            super.onShow(fromResume);

            if (Settings.getInstance(HubLauncher.this).getLong(NEXT_USER_RATING, 0) == 0) {
                Settings.getInstance(HubLauncher.this)
                        .putLong(NEXT_USER_RATING, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
            }
        }

        // Runs 15 s after the overlay appears. If no tutorial step has been posted, it calls
        // onWorkspaceLoaded, which goes on only while mLoading is still true, and logs
        // loading_forever. In every case mLoading ends false.
        private void onLoadingTimeout() {
            if (mFinishTutorialRunnable == null) {
                onWorkspaceLoaded();
                HubLauncher.this.onEvent("loading_forever", null);
            }
            mLoading = false;
        }

        // Acts only if the overlay is still visible. The first such run ever records the tutorial
        // flag and posts the finishing step; any later run just hides the overlay.
        private void onWorkspaceLoadDelayed() {
            if (isLoadingContainerVisible()) {
                if (!swipeTutorialDisplayed()) {
                    setSwipeTutorialDisplayed();
                    // Kept in a field so onLoadingTimeout can tell that the tutorial started.
                    mFinishTutorialRunnable = this::finishLoadingOverlay;
                    mHandler.post(mFinishTutorialRunnable);
                    HubLauncher.this.onEvent("swipe_tutorial_activity_displayed", null);
                } else {
                    hideLoadingContainer();
                }
            }
        }

        private void finishLoadingOverlay() {
            if (isLoadingContainerVisible()) {
                // Ends the overlay through the view's own hide() rather than the visibility change
                // in hideLoadingContainer.
                mLoadingContainer.hide();
            }
        }

        // Returns true when it has started another screen instead of showing the launcher. Until
        // the welcome flag is logged, every call goes to the welcome screen. After that, the
        // default request runs once: the flag and is_role_request are stored before leaving, so
        // the next onCreate can log whether the app became default. Under Firebase Test Lab
        // nothing is started, and the method returns false.
        @Override
        public boolean finishFast() {
            if (!hasLoggedConversionEvent(HubLauncher.this, FIRST_RUN_ACTIVITY_DISPLAYED)) {
                WelcomeActivity.start(HubLauncher.this);
                return true;
            }

            if (!hasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT)) {
                Settings.getInstance(HubLauncher.this).putBoolean("is_role_request", true);
                setHasLoggedConversionEvent(HubLauncher.this, HAS_PROMPTED_SET_AS_DEFAULT);
                if (!FirebaseUtilities.isFirebaseTestLab(getContentResolver())) {
                    // If the app is already the default launcher, the method logs
                    // default_set_externally and falls through to return false.
                    if (!DefaultLauncherHelper.checker.isDefaultLauncher(HubLauncher.this)) {
                        return startDefaultLauncherActivity();
                    } else {
                        HubLauncher.this.onEvent("default_set_externally", null);
                    }
                }
            }

            return false;
        }
    };

    /**
     * Handles intents that arrive while the activity exists. The prompt extras are handled the
     * same way as in onCreate, the custom-content action moves there at once, and every intent
     * goes to both push handlers.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final String action = intent.getAction();


        if (intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
            String promptFrom;
            if (intent.hasExtra(EXTRA_PROMPT_FROM)) {
                promptFrom = intent.getStringExtra(EXTRA_PROMPT_FROM);
            } else {
                promptFrom = "home_scr";
            }
            if ("notification".equals(promptFrom)) {
                onEvent("reminder_clicked");
            }
            mDefaultLauncherHelper.promptFrom(promptFrom);
        }


        // The workspace is shown without animation first, then the move to the custom screen is
        // animated.
        if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
            Launcher launcher = getLauncher(this);
            launcher.showWorkspace(false);
            moveToCustomContentScreen(true);
        }
        PushIntentHandler.handle(this, intent);
        handleFcmPushNotification(intent);
    }

    /**
     * While the app is not default, mForceSetAsDefaultPrompt alternates. It starts true, so the
     * first start that meets all the conditions prompts and disarms it, the next start re-arms it,
     * and the one after prompts again. A start where any condition fails also re-arms it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mHomeMonitor.start();
        if (!DefaultLauncherHelper.checker.isDefaultLauncher(this)) {
            if (!mLoading && mForceSetAsDefaultPrompt
                    && hasLoggedConversionEvent(this, FIRST_RUN_ACTIVITY_DISPLAYED)
                    && hasLoggedConversionEvent(this, HAS_PROMPTED_SET_AS_DEFAULT)) {
                mDefaultLauncherHelper.promptFrom("home_scr");
                mForceSetAsDefaultPrompt = false;
            } else {
                mForceSetAsDefaultPrompt = true;
            }
        }
    }

    @Override
    protected void onStop() {
        // The monitor is stopped before the base class stops, so it is inactive from here until
        // the next onStart.
        mHomeMonitor.stop();
        super.onStop();
    }

    /**
     * Intents without extras are skipped. Any exception from parsing or starting the action screen
     * is caught and logged as a caught_exception event wrapping it, so intent handling goes on.
     */
    private void handleFcmPushNotification(Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                MobileWebPushMessage message = MobileWebPushMessage.from(intent);
                if (message != null) {
                    startActivity(new Intent(this, MobileWebPushActionActivity.class).putExtra("message", message));
                }
            }
        } catch (Exception e) {
            AnalyticsLogger.logEvent(this, "caught_exception", new MobileWebPushException(e.getMessage(), e));
        }
    }

    /**
     * Each pause returns the launcher to the workspace, and any exception from showWorkspace is
     * swallowed. mPaused is set afterwards for scheduleRestart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            showWorkspace(true);
        } catch (Exception e) {
            // ignored
        }
        mPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each pending flag is consumed once. A recreate takes priority, and a pending move then
        // waits for a later resume; a move is dropped when no custom page lies to the left.
        if (mRecreateCustomContent) {
            mRecreateCustomContent = false;
            if (getWorkspace() != null) {
                recreateCustomContent();
            }
        } else if (mMoveToCustomContentScreen) {
            mMoveToCustomContentScreen = false;
            if (hasCustomContentToLeft()) {
                moveToCustomContentScreen(false);
            }
        }
        mPaused = false;
        // Performs a restart requested while paused; the static flag is cleared first so the
        // restarted instance does not restart again.
        if (sRestart) {
            sRestart = false;
            Utilities.restartLauncher(this);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Needs Marshmallow or newer, where getActiveNotifications exists, and is skipped where
        // Utilities.isNougat() reports true.
        if (Utilities.ATLEAST_MARSHMALLOW && !Utilities.isNougat()) {
            ensureToolbarNotification();
        }
    }

    // Re-creates the toolbar notification if it is no longer among the active notifications.
    @RequiresApi(Build.VERSION_CODES.M)
    private void ensureToolbarNotification() {
        try {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                for (StatusBarNotification statusBarNotification : activeNotifications) {
                    Notification notification = statusBarNotification.getNotification();
                    RemoteViews contentView;
                    if (notification != null) {
                        contentView = notification.contentView;
                    } else {
                        contentView = null;
                    }
                    // A notification whose content view uses the tools_notification layout counts
                    // as the toolbar; finding one ends the scan without reposting.
                    if (contentView != null && contentView.getLayoutId() == R.layout.tools_notification) {
                        return;
                    }
                }
                ToolbarNotificationHelper.showNotification(this);
            }
        } catch (Exception e) {
            Timber.e("ensureToolbarNotification: failed to re-create toolbar, %s", e.getMessage());
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("failed to re-create toolbar", e));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Compares the server minimum with the fixed number 2001901. For example, a minimum of 2001902
     * returns true and 2001901 returns false; a minimum of 0 also returns true.
     */
    private boolean behindMinVersion() {
        long updateMinVersion = SharedServerValues.getUpdateMinVersion(this);
        if (updateMinVersion == 0) {
            return true;
        }
        return 2001901L < updateMinVersion;
    }

    /**
     * Reads the last check time and then overwrites it with now, so each call measures the gap
     * since the previous call. With 7 days configured, a gap of exactly 7 days counts as inactive
     * because the test is >=. A first call, with 0 stored, counts as inactive.
     */
    private boolean isInactiveUser() {
        boolean inactive = System.currentTimeMillis() - Settings.getInstance(this).getLong("last_app_update_check", 0)
                >= TimeUnit.DAYS.toMillis(SharedServerValues.getDaysBeforeInactive(this));
        Settings.getInstance(this).putLong("last_app_update_check", System.currentTimeMillis());
        return inactive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Callbacks are installed before super.onCreate, so the base launcher has them during its
        // own creation.
        setLauncherCallbacks(getLauncherCallbacks());
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }


        // Completes the request begun in finishFast: the first create afterwards clears the flag
        // and logs, once, whether the app is now the default.
        if (Settings.getInstance(this).getBoolean("is_role_request", false)) {
            Settings settings = Settings.getInstance(this);
            settings.putBoolean("is_role_request", false);
            onEvent(DefaultLauncherHelper.checker.isDefaultLauncher(this) ? "launcher_set_as_default" :
                    "launcher_not_set_as_default");
        }


        // Same prompt handling as in onNewIntent; mDefaultLauncherHelper is already injected at
        // this point.
        if (intent != null && intent.getBooleanExtra(EXTRA_PROMPT_DEFAULT, false)) {
            String promptFrom;
            if (intent.hasExtra(EXTRA_PROMPT_FROM)) {
                promptFrom = intent.getStringExtra(EXTRA_PROMPT_FROM);
            } else {
                promptFrom = "home_scr";
            }
            if ("notification".equals(promptFrom)) {
                onEvent("reminder_clicked");
            }
            mDefaultLauncherHelper.promptFrom(promptFrom);
        }

        // The move waits for onResume. Clearing the action on the stored intent keeps later reads
        // of getIntent from seeing it again.
        if (ACTION_MOVE_TO_CUSTOM_CONTENT.equals(action)) {
            mMoveToCustomContentScreen = true;
            setIntent(intent.setAction(null));
        }

        // A double tap opens search with home_btn as its source.
        mDoubleTapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                LauncherSearchActivity.start(HubLauncher.this, null, false, "home_btn");
                return true;
            }
        });
        // Runs through the lifecycle helper while the activity is started, and does nothing while
        // the overlay is pending. When the app is default, it feeds the tap detector only on the
        // first regular page with all apps and overview closed. Otherwise it prompts whenever the
        // reported default package is not this one.
        mHomeMonitor = new ActivityLifecycleHelper(this, () -> {
            if (mLoading) {
                return;
            }

            final DefaultLauncherHelper.DefaultLauncherChecker checker = DefaultLauncherHelper.checker;

            if (checker.isDefaultLauncher(this)) {
                // Custom pages take indexes 0 to n-1, so the screen index equals numCustomPages
                // only on the first regular page; with one custom page, for example, the check
                // passes on screen 1.
                if (getCurrentWorkspaceScreen() == getWorkspace().numCustomPages()
                        && !isAllAppsVisible() && !getWorkspace().isInOverviewMode()) {
                    // Feed a synthetic tap so that two home presses in a row register as a double tap.
                    final long delta = 0;
                    // Uses uptimeMillis, the time base of MotionEvent timestamps that the detector
                    // compares against its double-tap timeout.
                    final long time = SystemClock.uptimeMillis();
                    final int downAction = MotionEvent.ACTION_DOWN;
                    mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(time, time, downAction, 0, 0, 0));

                    final int upAction = MotionEvent.ACTION_UP;
                    mDoubleTapDetector.onTouchEvent(MotionEvent.obtain(time + delta, time + delta, upAction, 0, 0, 0));
                }
                return;
            }
            if (!getPackageName().equals(checker.getDefaultLauncherPackage(this))) {
                mDefaultLauncherHelper.promptSetAsDefault("home_btn", false);
            }
        });
        mUserPresentReceiver = new UserPresentReceiver();
        // Unregistered in onDestroy; the recreate receiver, the Settings listener and the
        // server-values listener are removed there as well.
        ContextCompat.registerReceiver(this, mUserPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT), ContextCompat.RECEIVER_EXPORTED);
        LocalBroadcastManager.getInstance(this).registerReceiver(mRecreateReceiver,
                new IntentFilter(ACTION_RECREATE));
        Settings.getInstance(this).addListener(mLauncherCallbacks);
        ServerValuesExtension.register(this, mServerValuesListener);
        // Push handling covers the launch intent here and later intents in onNewIntent.
        PushIntentHandler.handle(this, getIntent());
        handleFcmPushNotification(intent);
    }

    /**
     * Hook for subclasses; it returns null here, so doPostLoadAction returns false.
     */
    @Nullable
    protected Runnable getPostLoadAction() {
        return null;
    }

    /**
     * Posts the action to the main looper instead of running it inline, and reports whether
     * anything was posted.
     */
    public boolean doPostLoadAction() {
        Runnable postLoadAction = getPostLoadAction();
        if (postLoadAction != null) {
            mHandler.post(postLoadAction);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Removes every pending step (tutorial, loading timeout, delayed load) so none can touch
        // the overlay or log an event after destroy.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mUserPresentReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRecreateReceiver);
        Settings.getInstance(this).removeListener(mLauncherCallbacks);
        ServerValuesExtension.unregister(this, mServerValuesListener);
        super.onDestroy();
    }

    public void refreshGrid() {
        getWorkspace().refreshChildren();
    }

    /**
     * While paused, the restart is only flagged, and onResume carries it out; otherwise it runs at
     * once.
     */
    public void scheduleRestart() {
        if (mPaused) {
            sRestart = true;
        } else {
            Utilities.restartLauncher(this);
        }
    }

    /**
     * Returns false while a deferred restart is pending.
     */
    public boolean shouldRecreate() {
        return !sRestart;
    }

    /**
     * Lets other code set the flag that holds back the home monitor and the onStart prompt.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on back opens the search UI instead of the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startSearch(null, false, null, false);
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Starts this package's own launch intent as returned by PackageUtils.
     */
    public static void start(Context context) {
        final Intent intent = PackageUtils.getLaunchIntentForPackage(
                context.getPackageManager(),
                context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Only a change to native_ads_enabled matters; it arms a custom-content recreate that runs at
     * the next onResume.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mServerValuesListener = (sharedPreferences, key) -> {
        if ("native_ads_enabled".equals(key)) {
            mRecreateCustomContent = true;
        }
    };

    private final BroadcastReceiver mRecreateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            recreate();
        }
    };
    private ActivityLifecycleHelper mHomeMonitor;
    /**
     * Starts true so that the first start meeting the conditions prompts.
     */
    private boolean mForceSetAsDefaultPrompt = true;
    /**
     * Main-looper handler for all delayed overlay steps; onDestroy clears it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the overlay is first looked up, and isLoadingContainerVisible treats null as
     * hidden.
     */
    private LoadingOverlayView mLoadingContainer;
    private BroadcastReceiver mUserPresentReceiver;
    /**
     * Stays null until the tutorial step is posted; onLoadingTimeout checks it.
     */
    private Runnable mFinishTutorialRunnable;
    @Inject
    DefaultLauncherHelper mDefaultLauncherHelper;
    @Inject
    public NavigationHelper navigationHelper;
    @Inject
    public IntentRouter intentRouter;

    /**
     * Looks up the overlay on the UI thread and shows it. If the view is missing, the field stays
     * null and every later step finds the overlay hidden.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showLoadingContainer() {
        runOnUiThread(() -> {
            mLoadingContainer = HubLauncher.this.findViewById(R.id.loading_container);
            if (mLoadingContainer != null) {
                mLoadingContainer.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Visibility is checked on the calling thread, and the change is made on the UI thread.
     */
    public void hideLoadingContainer() {
        if (isLoadingContainerVisible()) {
            runOnUiThread(() -> HubLauncher.this.mLoadingContainer.setVisibility(View.GONE));
        }

    }

    public boolean isLoadingContainerVisible() {
        return mLoadingContainer != null && mLoadingContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts the proxy screen with home_scr as its source and returns true, which finishFast
     * passes on as its result.
     */
    protected boolean startDefaultLauncherActivity() {
        DefaultLauncherProxy.start(this, "home_scr");
        return true;
    }

    /**
     * While the overlay covers the workspace, animated additions are moved into the non-animated
     * list so that none animate. For example, 2 non-animated and 3 animated items become 5 and 0.
     * A null non-animated list becomes a copy of the animated one, and the caller's animated list
     * is cleared in place.
     */
    @Override
    public void bindAppsAdded(ArrayList<Long> newScreens, @Nullable ArrayList<ItemInfo> addNotAnimated,
                              @Nullable ArrayList<ItemInfo> addAnimated) {
        if (isLoadingContainerVisible()) {
            if (addAnimated != null && !addAnimated.isEmpty()) {
                if (addNotAnimated == null) {
                    addNotAnimated = new ArrayList<>(addAnimated);
                } else {
                    addNotAnimated.addAll(addAnimated);
                }
                addAnimated.clear();
            }
        }
        super.bindAppsAdded(newScreens, addNotAnimated, addAnimated);
    }

    /**
     * Reads the same key that finishFast sets through setHasLoggedConversionEvent.
     */
    protected boolean hasPromptedSetAsDefault() {
        return Settings.getInstance(this).getBoolean(HAS_PROMPTED_SET_AS_DEFAULT, false);
    }

    private void setHasPromptedSetAsDefault() {
        Settings.getInstance(this).putBoolean(HAS_PROMPTED_SET_AS_DEFAULT, true);
    }

    /**
     * Reads the given key as a plain boolean, while the setter writes it through
     * Settings.setConversionLogged.
     */
    public static boolean hasLoggedConversionEvent(Context context, String event) {
        return Settings.getInstance(context).getBoolean(event, false);
    }

    public static void setHasLoggedConversionEvent(Context context, String event) {
        Settings.getInstance(context).setConversionLogged(event, true);
    }

    private boolean swipeTutorialDisplayed() {
        return Settings.getInstance(this).getBoolean(SWIPE_TUTORIAL_DISPLAYED, false);
    }

    private void setSwipeTutorialDisplayed() {
        Settings.getInstance(this).putBoolean(SWIPE_TUTORIAL_DISPLAYED, true);
    }

    private boolean workspaceLoadingDisplayed() {
        return Settings.getInstance(this).getBoolean(WORKSPACE_LOADING_DISPLAYED, false);
    }

    private void setWorkspaceLoadingDisplayed() {
        Settings.getInstance(this).putBoolean(WORKSPACE_LOADING_DISPLAYED, true);
    }

    public boolean scrollLeftCompleted() {
        return Settings.getInstance(this).getBoolean(SCROLL_LEFT_COMPLETED, false);
    }

    public void setScrollLeftCompleted() {
        Settings.getInstance(this).putBoolean(SCROLL_LEFT_COMPLETED, true);
    }

    @Override
    protected void moveToCustomContentScreen(boolean animate) {
        super.moveToCustomContentScreen(animate);
    }

    /**
     * The same instance that onCreate passes to setLauncherCallbacks and registers with Settings.
     */
    @NonNull
    public LauncherCallbacks getLauncherCallbacks() {
        return mLauncherCallbacks;
    }


}
