/*
 * Decides, once per gesture, which axis is being dragged and tells the parent whether it may
 * intercept. On down it blocks interception and records the start point. Once movement passes the
 * touch slop, the dominant axis is locked in. Up or cancel releases the parent and clears the
 * lock.
 */
package app.home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import kotlin.jvm.internal.Intrinsics;

// Keeps the parent from intercepting horizontal drags; vertical drags (axis 2) are handed back to it.
public final class DirectionalScrollView extends HorizontalScrollView {
    public final int touchSlop;

    public DirectionalScrollView(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float downX;
    public float downY;
    /**
     * 0 means undecided, 1 horizontal, 2 vertical; it is reset on every down, up and cancel.
     */
    public int lockedAxis;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                this.lockedAxis = 0;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - this.downX);
                float dy = Math.abs(event.getY() - this.downY);
                // The axis is chosen once per gesture: with a slop of 16, a move of dx 20 and dy 5
                // locks 1, and later vertical drift does not change it.
                if (this.lockedAxis == 0 && Math.max(dx, dy) > this.touchSlop) {
                    this.lockedAxis = dx > dy ? 1 : 2;
                }
                ViewParent parent2 = getParent();
                if (parent2 != null) {
                    // The parent stays blocked while undecided (0) and horizontal (1), and is
                    // freed only for 2.
                    parent2.requestDisallowInterceptTouchEvent(this.lockedAxis != 2);
                }
                break;
        }
        // Parent flags are updated before the superclass handles the event, so the parent sees the
        // choice from the next event on.
        boolean result = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            ViewParent parent3 = getParent();
            if (parent3 != null) {
                parent3.requestDisallowInterceptTouchEvent(false);
            }
            this.lockedAxis = 0;
        }
        return result;
    }
}
