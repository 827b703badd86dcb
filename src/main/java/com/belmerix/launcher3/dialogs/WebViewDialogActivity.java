package com.belmerix.launcher3.dialogs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page inside the app, e.g. when no browser can open a link. Links stay in the view.
 */
public class WebViewDialogActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CANCELABLE = "cancelable";
    private static final String EXTRA_JAVASCRIPT = "javascript";

    /**
     * @param cancelable whether a touch outside the dialog closes it
     * @param javaScript whether the page may run scripts
     */
    public static void start(Context context, String url, @Nullable String title, boolean cancelable, boolean javaScript) {
        context.startActivity(new Intent(context, WebViewDialogActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CANCELABLE, cancelable)
                .putExtra(EXTRA_JAVASCRIPT, javaScript));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setFinishOnTouchOutside(getIntent().getBooleanExtra(EXTRA_CANCELABLE, true));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
