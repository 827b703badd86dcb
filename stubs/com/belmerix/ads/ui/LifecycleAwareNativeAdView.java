/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): ad
 * views over AppLovin MAX. No ad is ever shown here. This file: the native ad view of a screen.
 */
package com.belmerix.ads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/** Holds one native ad once requested. No ad network is reached here, so it stays empty. */
public class LifecycleAwareNativeAdView extends FrameLayout {

    private String adUnitId;
    private String screenName;
    private boolean banner;
    private String clickToken;
    private String impressionToken;

    public LifecycleAwareNativeAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isBanner() {
        return banner;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public String getClickToken() {
        return clickToken;
    }

    public void setClickToken(String clickToken) {
        this.clickToken = clickToken;
    }

    public String getImpressionToken() {
        return impressionToken;
    }

    public void setImpressionToken(String impressionToken) {
        this.impressionToken = impressionToken;
    }

    /** Would load the ad; there is no ad network here, so the view stays empty. */
    public void makeRequest(Context context) {
    }
}
