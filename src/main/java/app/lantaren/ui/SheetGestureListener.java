/*
 * Gesture listener that turns touches on the sheet's touch view into sheet movement for a
 * BottomSheetController. onDown stops animation, records the start translation and clears the
 * direction. onScroll fixes the direction on the first movement, and for vertical gestures places
 * the sheet at the start position plus the total finger offset. onFling dismisses on a fast
 * downward vertical fling, and a single tap becomes a click on the touch view.
 */
package app.lantaren.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.util3.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SheetGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BottomSheetController sheet;
    /**
     * The view passed as view3 to BottomSheetController, not the controller's overlay field; its
     * click listener is set there.
     */
    public final View overlay;

    public SheetGestureListener(BottomSheetController bottomSheetController, View view) {
        this.sheet = bottomSheetController;
        this.overlay = view;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        this.sheet.cancelAnimations();
        this.sheet.dragStartY = this.sheet.sheet.getTranslationY();
        this.sheet.verticalDrag = null;
        // Returning true from onDown is what makes GestureDetector deliver the rest of the
        // gesture.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent motionEvent, MotionEvent last, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(last, "last");
        // Needs a vertical gesture, a downward speed over 900 dp/s and more vertical than
        // horizontal speed; e.g. at density 3, velocityY 3000 with velocityX 500 dismisses.
        if (Intrinsics.areEqual(this.sheet.verticalDrag, Boolean.TRUE) && velocityY > 900 * this.sheet.density && velocityY > Math.abs(velocityX)) {
            this.sheet.dismiss();
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float f, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "current");
        MotionEvent motionEvent2 = motionEvent;
        if (motionEvent2 == null) {
            // Without the down event there is no start point, so the event is not used.
            return false;
        }
        // Offset is measured from the down event rather than the per-event distanceY, so the
        // position is the start plus the total movement.
        float y = e2.getY() - motionEvent2.getY();
        // The first movement decides whether this gesture drags the sheet vertically
        if (this.sheet.verticalDrag == null) {
            this.sheet.verticalDrag = Math.abs(y) > Math.abs(e2.getX() - motionEvent2.getX());
        }
        if (Intrinsics.areEqual(this.sheet.verticalDrag, Boolean.TRUE)) {
            // Example: dragStartY 50 with the finger 120 px lower gives 170, clamped to 0..height.
            this.sheet.sheet.setTranslationY(CommonUtils.coerceInFloat(this.sheet.dragStartY + y, 0.0f, this.sheet.sheet.getHeight()));
            this.sheet.updateOverlayAlpha();
        }
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return this.overlay.performClick();
    }
}
