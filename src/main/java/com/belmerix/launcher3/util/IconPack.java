package com.belmerix.launcher3.util;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * An installed icon pack, read through its own resources. Its drawable list (res/xml/drawable.xml)
 * names the icons: each {@code <category title="..."/>} starts a category and each
 * {@code <item drawable="..."/>} adds an icon to the current one. Icons are drawables looked up by
 * name in the pack's package.
 */
public class IconPack {

    private final String packageName;
    private final CharSequence label;
    private final Resources resources;

    public IconPack(String packageName, CharSequence label, Resources resources) {
        this.packageName = packageName;
        this.label = label;
        this.resources = resources;
    }

    public CharSequence getLabel() {
        return label;
    }

    /**
     * Reads the drawable list, in its order. Items before the first category go to a category
     * titled with the pack's label. A pack without a list has no categories.
     */
    public List<IconPackCategory> loadCategories() {
        List<IconPackCategory> categories = new ArrayList<>();
        int id = resources.getIdentifier("drawable", "xml", packageName);
        if (id == 0) {
            return categories;
        }
        try (XmlResourceParser parser = resources.getXml(id)) {
            IconPackCategory category = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("category".equals(parser.getName())) {
                    category = new IconPackCategory(parser.getAttributeValue(null, "title"));
                    categories.add(category);
                } else if ("item".equals(parser.getName())) {
                    String drawable = parser.getAttributeValue(null, "drawable");
                    if (drawable == null) {
                        continue;
                    }
                    if (category == null) {
                        category = new IconPackCategory(label);
                        categories.add(category);
                    }
                    category.entries.add(new IconPackEntry(packageName, drawable));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Timber.e("loadCategories: error reading %s, %s", packageName, e.getMessage());
        }
        return categories;
    }

    /**
     * The pack's drawable of that name, or null when the pack has none.
     */
    public Drawable getIconDrawable(String resourceName) {
        int id = resources.getIdentifier(resourceName, "drawable", packageName);
        return id != 0 ? resources.getDrawable(id, null) : null;
    }

    public static class IconPackCategory {

        private final CharSequence title;
        private final List<IconPackEntry> entries = new ArrayList<>();

        IconPackCategory(CharSequence title) {
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }

        public int getIconCount() {
            return entries.size();
        }

        public IconPackEntry getEntry(int position) {
            return entries.get(position);
        }
    }

    public static class IconPackEntry {

        private final String packageName;
        private final String resourceName;

        IconPackEntry(String packageName, String resourceName) {
            this.packageName = packageName;
            this.resourceName = resourceName;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getResourceName() {
            return resourceName;
        }
    }
}
