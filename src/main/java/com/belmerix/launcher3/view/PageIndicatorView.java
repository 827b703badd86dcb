/*
 * Draws a centred row of dots, one per page of the attached pager's adapter, and redraws when a
 * page is selected or the adapter's data changes. With no pager or no adapter, nothing is drawn.
 */
package com.belmerix.launcher3.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a pager, the current page's dot filled.
 */
public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    @Nullable
    private ViewPager viewPager;

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 4dp in pixels, and the colour is a fixed grey.
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF616161);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Only the adapter present at this call is observed.
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    invalidate();
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // Dot centres sit four radii apart, which leaves a gap of two radii between dots.
        float step = radius * 4;
        // This is the leftmost centre, chosen so the row is centred: a width of 200px, radius 4px
        // and three pages give step 16 and x = (200 - 32) / 2 = 84, so the dots sit at 84, 100 and
        // 116.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
