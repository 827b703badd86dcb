package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The row of the latest meals; it shows a loading child until the meals arrive.
 */
public class LatestMealsLayout extends FrameLayout {
    private final View loadingView;

    public LatestMealsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView);
    }

    public static View getLoadingView(LatestMealsLayout layout) {
        return layout.loadingView;
    }
}
