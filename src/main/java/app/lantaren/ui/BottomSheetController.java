/*
 * Drives a draggable bottom sheet over a dimming overlay. Drags move the sheet's translationY, and
 * updateOverlayAlpha fades the overlay as the sheet lowers. On release, settle either snaps the
 * sheet back to 0 or dismisses it. A dismissal animates the sheet off screen and ends in
 * onDismiss. SheetGestureListener shares dismissing, dragStartY and verticalDrag with this class
 * and moves the sheet directly during scrolls.
 */
package app.lantaren.ui;

import android.animation.TimeInterpolator;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.liveroom.actions.DelayedActionRunnable;
import app.textfield.AnimatorUpdateDispatcher;
import app.util3.CommonUtils;
import com.tencent.qcloud.tuicore.util.ContentMotion;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class BottomSheetController {
    /**
     * Set once a dismissal starts and never cleared in this class; while it is true, settle does
     * nothing, dragBy returns 0 and further dismiss calls are ignored.
     */
    public boolean dismissing;
    /**
     * Sheet translationY recorded by SheetGestureListener.onDown; each scroll offset is added to
     * it.
     */
    public float dragStartY;
    /**
     * Null until the first scroll of a gesture picks a direction; true means this gesture moves
     * the sheet.
     */
    public Boolean verticalDrag;
    public final View sheet;
    public final View overlay;
    public final com.ss.android.melrevan.activity.b_2 onDismiss;
    public final float density;
    public final Drawable overlayDrawable;
    /**
     * Overlay alpha at construction, used as the alpha of a fully raised sheet.
     */
    public final int maxOverlayAlpha;

    public BottomSheetController(View view, View view2, View view3, com.ss.android.melrevan.activity.b_2 onDismiss) {
        Intrinsics.checkNotNullParameter(view2, "overlay");
        this.sheet = view;
        this.overlay = view2;
        this.onDismiss = onDismiss;
        this.density = view.getResources().getDisplayMetrics().density;
        // mutate() gives the overlay its own drawable state, so the alpha changes here don't reach
        // other views that share the same background.
        Drawable drawableMutate = view2.getBackground().mutate();
        Intrinsics.checkNotNullExpressionValue(drawableMutate, "mutate(...)");
        this.overlayDrawable = drawableMutate;
        this.maxOverlayAlpha = this.overlayDrawable.getAlpha();
        view3.setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(7, this));
        GestureDetector gestureDetector = new GestureDetector(view3.getContext(), new SheetGestureListener(this, view3));
        // With long press off, a finger held still keeps producing scroll events instead of ending
        // the gesture as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        view3.setOnTouchListener(new RoomTouchListener(0, this, gestureDetector));
    }

    // Bit 0 of defaults resets velocityY to 0, bit 1 resets force to false
    public static void settle(BottomSheetController bottomSheetController, float velocityY, boolean force, int defaults) {
        if ((defaults & 1) != 0) {
            velocityY = 0.0f;
        }
        if ((defaults & 2) != 0) {
            force = false;
        }
        // Once dismissing, settle must not pull the sheet back up.
        if (!bottomSheetController.dismissing) {
            if (!force) {
                View view = bottomSheetController.sheet;
                // Dismisses only a lowered sheet that is either a quarter of its height down or
                // moving faster than 900 dp/s; e.g. height 800 with translationY 200 dismisses,
                // while translationY 150 at low speed snaps back to 0.
                if (view.getTranslationY() > 0.0f && (view.getTranslationY() >= view.getHeight() * 0.25f || velocityY > 900 * bottomSheetController.density)) {
                    bottomSheetController.dismiss();
                    return;
                }
            }
            bottomSheetController.animateTo(0.0f);
        }
    }

    public final void cancelAnimations() {
        this.sheet.animate().cancel();
        // Removing the update listener stops a cancelled animation from driving the overlay alpha
        // any further.
        this.sheet.animate().setUpdateListener(null);
    }

    /** Stops the sheet's animations when its views go away; the controller is not used after this. */
    public final void destroy() {
        cancelAnimations();
    }

    public final void dismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        // The target is the sheet height plus the overlay's bottom padding, so the sheet ends
        // fully below that padding.
        animateTo(this.sheet.getHeight() + this.overlay.getPaddingBottom());
    }

    // Moves the sheet by dragDy, clamped to its height, and returns the distance actually moved
    public final int dragBy(int dragDy) {
        if (this.dismissing) {
            return 0;
        }
        // Stops any running settle so that the drag and an animation don't both move the sheet.
        cancelAnimations();
        float translationY = this.sheet.getTranslationY();
        // Example: translationY 100 with dragDy -150 clamps to 0, so -100 is returned.
        this.sheet.setTranslationY(CommonUtils.coerceInFloat(dragDy + translationY, 0.0f, this.sheet.getHeight()));
        updateOverlayAlpha();
        return MathKt.roundToInt(this.sheet.getTranslationY() - translationY);
    }

    public final void animateTo(float f) {
        cancelAnimations();
        View view = this.sheet;
        // Skips animation when the target is already reached or ContentMotion reports motion off;
        // the end position and onDismiss are still applied at once, so a dismissal completes
        // either way.
        if (f == view.getTranslationY() || !ContentMotion.enabled(view.getContext())) {
            view.setTranslationY(f);
            updateOverlayAlpha();
            if (this.dismissing) {
                this.onDismiss.invoke();
            }
            return;
        }
        // Dismissal uses a 240 ms curve and a return to the top a 290 ms curve; the update
        // listener and the end action both get this controller.
        TimeInterpolator interpolator = this.dismissing ? new PathInterpolator(0.32f, 0.0f, 0.67f, 1.0f) : new PathInterpolator(0.18f, 0.9f, 0.3f, 1.0f);
        view.animate().translationY(f).setDuration(this.dismissing ? 240L : 290L).setInterpolator(interpolator)
                .setUpdateListener(new AnimatorUpdateDispatcher(7, this)).withEndAction(new DelayedActionRunnable(19, this)).start();
    }

    public final void updateOverlayAlpha() {
        float translationY = this.sheet.getTranslationY();
        int height = this.sheet.getHeight();
        // The height is floored at 1, so a sheet that hasn't been laid out yet doesn't cause a
        // division by zero.
        if (height < 1) {
            height = 1;
        }
        // Example: height 800, translationY 200 and maxOverlayAlpha 255 give fraction 0.25 and
        // alpha round(0.75 × 255) = 191; a fully lowered sheet gives 0.
        this.overlayDrawable.setAlpha(MathKt.roundToInt((1.0f - CommonUtils.coerceInFloat(translationY / ((float) height), 0.0f, 1.0f)) * this.maxOverlayAlpha));
    }
}
