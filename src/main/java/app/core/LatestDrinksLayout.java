package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The row of the latest drinks; it shows a loading child until the drinks arrive.
 */
public class LatestDrinksLayout extends FrameLayout {
    public LatestDrinksLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context));
    }
}
