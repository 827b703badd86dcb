/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the home screen's pages.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The pages of the home screen, one shown at a time: at most one custom-content page (index 0)
 * left of the home page. The plain host puts no app icons on the home page.
 */
public class Workspace extends FrameLayout {

    private View customContent;
    private final View homePage;
    private int currentPage;

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        homePage = new FrameLayout(context);
        addView(homePage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int numCustomPages() {
        return customContent == null ? 0 : 1;
    }

    /** The plain host has no overview mode. */
    public boolean isInOverviewMode() {
        return false;
    }

    /** Lays the pages out again. */
    public void refreshChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page at the index; the custom-content page is told when it comes and goes. */
    public void setCurrentPage(int page) {
        int target = Math.max(0, Math.min(page, numCustomPages()));
        int previous = currentPage;
        currentPage = target;
        customContentVisible(previous == 0 && customContent != null, target == 0 && customContent != null);
        updateVisibility();
    }

    /** Puts the page left of home, in place of any before it; a shown page is replaced in view. */
    void setCustomContent(@Nullable View page) {
        boolean shown = customContent != null && currentPage == 0;
        if (customContent != null) {
            customContentVisible(shown, false);
            removeView(customContent);
        }
        customContent = page;
        if (page != null) {
            addView(page, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        currentPage = shown && page != null ? 0 : numCustomPages();
        customContentVisible(false, currentPage == 0 && page != null);
        updateVisibility();
    }

    /** The launcher came to the front: the custom-content page hears of it, and whether it is shown. */
    void onLauncherShown() {
        if (customContent instanceof CustomContentCallbacks) {
            ((CustomContentCallbacks) customContent).onShown();
            if (currentPage == 0) {
                ((CustomContentCallbacks) customContent).onVisibilityChanged(true);
            }
        }
    }

    private void customContentVisible(boolean wasVisible, boolean visible) {
        if (wasVisible == visible || !(customContent instanceof CustomContentCallbacks)) {
            return;
        }
        CustomContentCallbacks callbacks = (CustomContentCallbacks) customContent;
        callbacks.onProgress(visible ? 1f : 0f);
        callbacks.onVisibilityChanged(visible);
    }

    private void updateVisibility() {
        if (customContent != null) {
            customContent.setVisibility(currentPage == 0 ? VISIBLE : GONE);
        }
        homePage.setVisibility(currentPage == numCustomPages() ? VISIBLE : GONE);
    }
}
