package o;

import android.content.Context;

import com.belmerix.launcher3.settings.Settings;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the order of the feed's cards and which of them are on, in the launcher settings.
 */
public class FeedManager {

    private static final String KEY_ORDER = "feed_order_";
    private static final String KEY_ENABLED = "feed_enabled_";

    private static FeedManager instance;

    private final Settings settings;

    private FeedManager(Settings settings) {
        this.settings = settings;
    }

    public static synchronized FeedManager getInstance(Settings settings) {
        if (instance == null) {
            instance = new FeedManager(settings);
        }
        return instance;
    }

    /**
     * The cards in their saved order (cards never moved keep their first place), each with its
     * saved on/off state.
     */
    public List<CustomizeItem> getItems(Context context) {
        List<CustomizeItem> items = CustomizeItem.createAll();
        final Map<CustomizeItem, Integer> order = new HashMap<>();
        for (int index = 0; index < items.size(); index++) {
            CustomizeItem item = items.get(index);
            item.setEnabled(settings.getBoolean(KEY_ENABLED + item.getType(), item.isEnabledByDefault()));
            order.put(item, settings.getInt(KEY_ORDER + item.getType(), index));
        }
        Collections.sort(items, Comparator.comparingInt(order::get));
        return items;
    }

    public void setOrder(CustomizeItem item, int order) {
        settings.putInt(KEY_ORDER + item.getType(), order);
    }

    public void setEnabled(CustomizeItem item, boolean enabled) {
        item.setEnabled(enabled);
        settings.putBoolean(KEY_ENABLED + item.getType(), enabled);
    }
}
