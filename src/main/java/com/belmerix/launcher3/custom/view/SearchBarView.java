/*
 * A FrameLayout that inflates cc_search_bar_view into itself, so the layout can be used as a
 * single view.
 */
package com.belmerix.launcher3.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.home.recipes.food.drink.R;

public class SearchBarView extends FrameLayout {

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the layout is inflated exactly once, whichever
        // constructor is used.
        inflate(context, R.layout.cc_search_bar_view, this);
    }
}
