/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the home-screen activity.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belmerix.launcher3.view.LoadingOverlayView;

import java.util.ArrayList;
import java.util.Map;

import timber.log.Timber;

/**
 * The home-screen activity: a workspace with the home page and, when the callbacks supply one, a
 * custom-content page to its left, under the first-load overlay. There are no app icons, all-apps
 * list or overview here.
 */
public class Launcher extends AppCompatActivity {

    @Nullable
    private LauncherCallbacks mLauncherCallbacks;
    private Workspace mWorkspace;

    public static Launcher getLauncher(Context context) {
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Launcher) context;
    }

    /** Must be set before onCreate runs to take part in creation. */
    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    /** Subclasses receive their dependencies here; called once onCreate has the context. */
    protected void inject() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();
        // The callbacks decide and the workspace loads once the subclass's onCreate has run
        // (ON_CREATE is dispatched after it), so what finishFast stores is read back at the next
        // start.
        getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                loadWorkspace();
            }
        });
    }

    private void loadWorkspace() {
        if (mLauncherCallbacks != null && mLauncherCallbacks.finishFast()) {
            finish();
            return;
        }
        mWorkspace = new Workspace(this);
        // The host's layout: the hidden first-load overlay comes first, so a lookup of its id finds
        // it before any view of the pages; it is drawn above the workspace.
        LoadingOverlayView loadingOverlay = new LoadingOverlayView(this, null);
        loadingOverlay.setId(R.id.loading_container);
        loadingOverlay.setVisibility(View.GONE);
        loadingOverlay.setBackgroundColor(Color.WHITE);
        loadingOverlay.setTranslationZ(1);
        FrameLayout content = new FrameLayout(this);
        content.addView(loadingOverlay);
        content.addView(mWorkspace);
        setContentView(content);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWorkspaceLoading();
        }
        mWorkspace.setCustomContent(createCustomContent());
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onWorkspaceLoaded();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onShow(true);
        }
        if (mWorkspace != null) {
            mWorkspace.onLauncherShown();
        }
    }

    /** Closes all-apps and overview; the plain host has neither, so the workspace is already shown. */
    public void showWorkspace(boolean animated) {
    }

    protected void moveToCustomContentScreen(boolean animate) {
        if (hasCustomContentToLeft()) {
            mWorkspace.setCurrentPage(0);
        }
    }

    public boolean hasCustomContentToLeft() {
        return mWorkspace != null && mWorkspace.numCustomPages() > 0;
    }

    /** Builds the custom-content page again. */
    public void recreateCustomContent() {
        if (mWorkspace != null) {
            mWorkspace.setCustomContent(createCustomContent());
        }
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public int getCurrentWorkspaceScreen() {
        return mWorkspace == null ? 0 : mWorkspace.getCurrentPage();
    }

    public boolean isAllAppsVisible() {
        return false;
    }

    /** Would place newly installed apps on the home screen; the plain host shows no app icons. */
    public void bindAppsAdded(ArrayList<Long> newScreens, @Nullable ArrayList<ItemInfo> addNotAnimated,
            @Nullable ArrayList<ItemInfo> addAnimated) {
    }

    /** Records a launcher event. */
    public void onEvent(String event) {
        onEvent(event, null);
    }

    /** Records a launcher event with its parameters. */
    public void onEvent(String event, @Nullable Map<String, String> params) {
        Timber.d("onEvent: event = [%s], params = [%s]", event, params);
    }

    @Nullable
    private View createCustomContent() {
        return mLauncherCallbacks == null ? null : mLauncherCallbacks.createCustomContent();
    }
}
