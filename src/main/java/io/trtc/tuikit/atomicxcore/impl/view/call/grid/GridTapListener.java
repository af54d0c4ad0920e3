/*
 * Turns a single tap on a grid tile into a click on that tile's participant view, driven by
 * gesture detector callbacks.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.grid;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GridTapListener extends GestureDetector.SimpleOnGestureListener {
    public final GridItem item;

    public GridTapListener(GridItem item) {
        this.item = item;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // A null view makes the tap a no-op; the click goes to whatever view the item holds at tap
        // time.
        View view = this.item.view;
        if (view != null) {
            view.performClick();
        }
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        return true;
    }
}
