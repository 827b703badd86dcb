/*
 * Displays one recommended theme as an inflated card that holds an image and a text label. The
 * caller passes its own Glide RequestManager to loadImage, so image requests follow the caller's
 * lifecycle, and sets the text through setLabel.
 */
package com.belmerix.launcher3.custom.feed.theme;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.home.recipes.food.drink.R;

public class RecommendedThemeView extends FrameLayout {

    private final ImageView themeImage;
    private final TextView themeLabel;

    public RecommendedThemeView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A non-empty url is loaded with the same placeholder drawable shown while loading, on failure
     * and for a null model.
     */
    public void loadImage(RequestManager requestManager, String url) {
        if (!TextUtils.isEmpty(url)) {
            requestManager.load(url).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)
                    .fallback(R.drawable.image_placeholder).into(themeImage);
        } else {
            // Clearing first cancels any earlier request on this view, so a late result cannot
            // overwrite the placeholder set on the next line.
            requestManager.clear(themeImage);
            themeImage.setImageResource(R.drawable.image_placeholder);
        }
    }

    public void setLabel(CharSequence label) {
        themeLabel.setText(label);
    }

    public RecommendedThemeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendedThemeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.cc_item_themes_item, this);
        themeImage = findViewById(R.id.theme_image);
        themeLabel = findViewById(R.id.theme_label);
    }

}
