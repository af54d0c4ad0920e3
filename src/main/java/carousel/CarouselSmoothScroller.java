/*
 * Smooth scroller bound to a carousel layout manager. Its overrides return no scroll vector and
 * zero offsets, so it computes no movement of its own.
 */
package carousel;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends LinearSmoothScroller {
    public final CarouselLayoutManager layoutManager;

    public CarouselSmoothScroller(CarouselLayoutManager layoutManager, Context context) {
        super(context);
        this.layoutManager = layoutManager;
    }

    @Override
    public final PointF computeScrollVectorForPosition(int targetPosition) {
        // getClass() on a null manager throws NullPointerException, so each override fails at once
        // when no manager was given.
        layoutManager.getClass();
        return null;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int snapPreference) {
        // The same null check applies, and the horizontal offset to reveal the view is always 0.
        layoutManager.getClass();
        return 0;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int snapPreference) {
        // The same null check applies, and the vertical offset is always 0.
        layoutManager.getClass();
        return 0;
    }
}
