/*
 * Static helpers for video views, with no state and no instances. formatViews shortens a count to
 * one truncated decimal. The two provider lookups match names case-insensitively and fall back to
 * no icon or the other-provider colour. The last two read system-wide resources and configuration,
 * not the app's.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.android.launcher3.R;

import java.util.Locale;

/**
 * Helpers of the video rows and player: view counts, provider icons and colours, screen facts.
 */
public final class VideoUtils {

    private VideoUtils() {
    }

    /**
     * Short count text: 950 stays "950", 1200 gives "1.2K", 3400000 gives "3.4M", 2000000000 gives
     * "2B".
     */
    public static String formatViews(long views) {
        // Counts below 1000, negatives included, come back whole. That also means the loop below
        // runs at least once, so unit never stays at -1.
        if (views < 1000) {
            return Long.toString(views);
        }
        String[] units = {"K", "M", "B"};
        double value = views;
        int unit = -1;
        // Divides by 1000 until the value is under 1000 or B, the last unit, is reached:
        // 5000000000000 stops at 5000 with B and gives "5000B".
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        // Flooring to tenths truncates rather than rounds: 1999 becomes 1.999, then 19 tenths, so
        // "1.9K", not "2.0K". Locale.US keeps the dot as the separator.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        // A zero tenth is dropped so that whole values show with no decimal.
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[unit];
    }

    /**
     * The icon of a video provider, or 0 (no icon) for an unknown one.
     */
    @DrawableRes
    public static int getProviderIcon(String provider) {
        if ("youtube".equalsIgnoreCase(provider)) return R.drawable.vpl_ic_youtube;
        if ("vimeo".equalsIgnoreCase(provider)) return R.drawable.vpl_ic_vimeo;
        if ("twitch".equalsIgnoreCase(provider)) return R.drawable.vpl_ic_twitch;
        if ("dailymotion".equalsIgnoreCase(provider)) return R.drawable.vpl_ic_dailymotion;
        return Resources.ID_NULL;
    }

    /**
     * The brand colour of a video provider, grey for an unknown one.
     */
    @ColorInt
    public static int getProviderColor(Context context, String provider) {
        int color = R.color.vpl_provider_other;
        if ("youtube".equalsIgnoreCase(provider)) color = R.color.vpl_provider_youtube;
        else if ("vimeo".equalsIgnoreCase(provider)) color = R.color.vpl_provider_vimeo;
        else if ("twitch".equalsIgnoreCase(provider)) color = R.color.vpl_provider_twitch;
        else if ("dailymotion".equalsIgnoreCase(provider)) color = R.color.vpl_provider_dailymotion;
        return ContextCompat.getColor(context, color);
    }

    /**
     * Reads the platform's status_bar_height dimension from the system resources, so the app's own
     * resources play no part; the result is 0 if the platform defines no such dimension.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isTv() {
        // The mask keeps only the UI-mode type bits and drops the night-mode bits that share
        // uiMode.
        int type = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return type == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
