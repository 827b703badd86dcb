package o;

import android.Manifest;
import android.content.Context;

import androidx.annotation.StringRes;

import com.android.launcher3.R;
import com.belmerix.launcher3.util.PermissionChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One card of the launcher's feed that the user can turn on or off and move. A card may need
 * runtime permissions before it can be turned on.
 */
public class CustomizeItem {

    public static final int TYPE_WEATHER = 2;
    public static final int TYPE_VIDEOS = 3;
    public static final int TYPE_MEALS = 11;
    public static final int TYPE_DRINKS = 12;

    /** The feed's cards, in their first order. */
    static List<CustomizeItem> createAll() {
        return new ArrayList<>(Arrays.asList(
                new CustomizeItem(TYPE_MEALS, R.string.popular_meals, true),
                new CustomizeItem(TYPE_DRINKS, R.string.popular_drinks, true),
                new CustomizeItem(TYPE_VIDEOS, R.string.popular_videos, true),
                new CustomizeItem(TYPE_WEATHER, R.string.feed_card_weather, false,
                        Manifest.permission.ACCESS_COARSE_LOCATION)));
    }

    private final int type;
    @StringRes
    private final int titleRes;
    private final boolean enabledByDefault;
    private final String[] permissions;
    private boolean enabled;

    CustomizeItem(int type, @StringRes int titleRes, boolean enabledByDefault, String... permissions) {
        this.type = type;
        this.titleRes = titleRes;
        this.enabledByDefault = enabledByDefault;
        this.permissions = permissions;
        this.enabled = enabledByDefault;
    }

    public int getType() {
        return type;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    /**
     * The permissions the card needs that are not granted yet; empty when it can be turned on.
     */
    public String[] getRequiredPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionChecker.hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** The code the card's permission request is sent with: its type. */
    public int getRequestCode() {
        return type;
    }
}
