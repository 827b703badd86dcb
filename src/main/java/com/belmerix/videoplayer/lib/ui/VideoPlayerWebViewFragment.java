/*
 * Plays twitch and dailymotion videos by loading the Video's URL as a page in a WebView.
 * newInstance stores the Video in the arguments, onCreate reads it back, and onCreateView
 * configures the WebView and loads the URL; onAttach must have stored the BaseVideoActivity before
 * then, since the toasts and the fullscreen toggle use it. pause and release give the activity
 * PlayerFragment control: pause calls WebView.onPause, and release destroys the WebView and clears
 * the field so later calls do nothing.
 */
package com.belmerix.videoplayer.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.home.recipes.food.drink.R;
import com.belmerix.videoplayer.lib.model.Video;

import app.core.AnalyticsLogger;
import app.PlayerFragment;
import app.core.VideoUtils;
public class VideoPlayerWebViewFragment extends Fragment implements PlayerFragment {

    static VideoPlayerWebViewFragment newInstance(Video video) {
        VideoPlayerWebViewFragment fragment = new VideoPlayerWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void pause() {
        try {
            // Null once release has destroyed the view, so pausing afterwards does nothing.
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception exc) {

        }
    }

    private WebView webView;
    private BaseVideoActivity activity;
    private Video video;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseVideoActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same handling as the Jzvd player: landscape fills the screen height minus the status bar
        // with the fullscreen flag set, other orientations restore the fixed player height and
        // clear it, and each switch logs an event.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int height = dm.heightPixels - VideoUtils.getStatusBarHeight();
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AnalyticsLogger.logEvent(activity, "video_entered_fullscreen");
        } else {
            int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AnalyticsLogger.logEvent(activity, "video_exited_fullscreen");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }
        if (video == null) {
            // Only a toast; onCreateView then leaves the WebView blank.
            Toast.makeText(activity, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On TV the layout is inflated from the application context rather than with the supplied
        // inflater.
        LayoutInflater layoutInflater = VideoUtils.isTv() ? LayoutInflater.from(requireActivity().getApplicationContext()) : inflater;
        View view = layoutInflater.inflate(R.layout.vpl_fragment_video_player_wv, container, false);

        webView = view.findViewById(R.id.video_view);
        // The page runs with JavaScript and DOM storage; wide viewport with overview mode scales
        // it to the view width, while zoom and all scrollbars are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());

        if (video != null) {
            webView.loadUrl(video.getUrl());
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void release() {
        // Runs from the activity before it swaps players and again from onDestroy; setting webView
        // to null after destroy makes the second call skip.
        try {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
        } catch (Exception exc) {

        }
    }
}
