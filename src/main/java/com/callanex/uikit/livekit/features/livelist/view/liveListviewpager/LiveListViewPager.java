package com.callanex.uikit.livekit.features.livelist.view.liveListviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * The live list's vertical pager: one live per page. a(pager), posted through
 * app.ui.support.TaskRunnable kind 27, measures and lays the pager out again in place, so pages
 * changed outside a layout pass show without waiting for the next one.
 */
public class LiveListViewPager extends FrameLayout {
    public final ViewPager2 pager;

    public LiveListViewPager(Context context) {
        this(context, null);
    }

    public LiveListViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Measures and lays out view's pager at its current size. */
    public static void a(LiveListViewPager view) {
        ViewPager2 pager = view.pager;
        pager.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, view.getWidth(), view.getHeight());
    }
}
