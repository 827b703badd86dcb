package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The row of the latest recipes; it shows a loading child until the recipes arrive.
 */
public class LatestRecipesLayout extends FrameLayout {
    private final View loadingView;

    public LatestRecipesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView);
    }

    public static View getLoadingView(LatestRecipesLayout layout) {
        return layout.loadingView;
    }
}
