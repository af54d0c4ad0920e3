/*
 * Plays one of three roles, fixed by kind in the constructor: kind 1 is a Coil Transition that
 * crossfades a target's current drawable into an ImageResult's drawable, while kinds 0 and 2 wrap
 * a side or bottom sheet behavior and post a settle runnable on the sheet's view. The fields are
 * shared across roles, so callback, sheet, durationMillis and scheduled mean different things per
 * kind. For the side sheet, TaskRunnable case 0 clears scheduled, keeps settling, and calls
 * scheduleAnimation again, forming a once-per-frame loop that ends when settling stops.
 */
package app.ui.support;

import coil.request.ImageResult;


import coil.drawable.CrossfadeDrawable;

import coil.request.SuccessResult;
import coil.request.ErrorResult;

import coil.size.Scale;

import coil.transition.Transition;
import coil.transition.TransitionTarget;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SheetAnimationHelper implements Transition {
    /**
     * TransitionTarget for kind 1; for kinds 0 and 2 the Runnable that scheduleAnimation posts.
     */
    public final Object callback;
    /**
     * For kind 1 the crossfade length; for sheet kinds scheduleAnimation overwrites it with its
     * argument, which TaskRunnable case 0 later passes to setStateInternal as a state.
     */
    public int durationMillis;
    /**
     * For kind 1 it is passed straight to CrossfadeDrawable; for sheet kinds it is true from
     * posting until the posted runnable clears it.
     */
    public boolean scheduled;
    public final int kind;
    public final Object sheet;

    /**
     * The fields are assigned before the check, so for example a duration of 0 or -5 throws after
     * assignment and the object is never usable.
     */
    public SheetAnimationHelper(TransitionTarget target, ImageResult result, int durationMillis, boolean scheduled) {
        this.kind = 1;
        this.callback = target;
        this.sheet = result;
        this.durationMillis = durationMillis;
        this.scheduled = scheduled;
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    public SheetAnimationHelper(SideSheetBehavior<?> sheetBehavior) {
        this.kind = 0;
        this.sheet = sheetBehavior;
        // TaskRunnable type 0 casts its target back to this helper, which is how the posted task
        // reaches sheet and durationMillis.
        this.callback = new TaskRunnable(0, this);
    }

    public SheetAnimationHelper(BottomSheetBehavior<?> bottomSheetBehavior) {
        this.kind = 2;
        this.sheet = bottomSheetBehavior;
        this.callback = new BottomSheetSettleRunnable(this);
    }

    @Override
    public void transition() {
        // Only valid for kind 1, since callback and sheet are cast to the crossfade types.
        TransitionTarget target = (TransitionTarget)this.callback;
        Drawable startDrawable = target.getDrawable();
        ImageResult result = (ImageResult)this.sheet;
        Drawable endDrawable = result.getDrawable();
        Scale precisionMode = result.getRequest().getScale();
        boolean isSuccessResult = result instanceof SuccessResult;
        // the start drawable only fades out when the result was not served from cache
        boolean fadeStart = !isSuccessResult || !((SuccessResult)result).isPlaceholderCached();
        boolean scheduled = this.scheduled;
        CrossfadeDrawable fadeDrawable = new CrossfadeDrawable(startDrawable, endDrawable, precisionMode, this.durationMillis, fadeStart, scheduled);
        // The same crossfade drawable is delivered through onSuccess or onError depending on the
        // result's type.
        if (isSuccessResult) {
            target.onSuccess(fadeDrawable);
        } else if (result instanceof ErrorResult) {
            target.onError(fadeDrawable);
        }
    }

    public void scheduleAnimation(int value) {
        switch (this.kind) {
            case 0: {
                SideSheetBehavior behavior = (SideSheetBehavior)this.sheet;
                // viewRef is private in SideSheetBehavior and read by reflection; a null field or
                // a collected view returns early without storing value or posting.
                Reference viewRef = (Reference) HiddenMembers.read(behavior, SideSheetBehavior.class, "viewRef");
                if (viewRef != null) {
                    if (viewRef.get() == null) {
                        return;
                    }

                    // Stored even when a post is pending, so several calls within one frame leave
                    // the last value for the runnable to use.
                    this.durationMillis = value;
                    boolean alreadyScheduled = this.scheduled;
                    // post the callback only once until it has run
                    if (!alreadyScheduled) {
                        boolean posted = true;
                        View view = (View)viewRef.get();
                        Runnable task = (Runnable)this.callback;
                        // postOnAnimation runs the task on the view's next animation frame.
                        view.postOnAnimation(task);
                        this.scheduled = posted;
                    }
                }

                return;
            }
            default: {
                BottomSheetBehavior behavior = (BottomSheetBehavior)this.sheet;
                // Same steps as the side sheet branch, reading BottomSheetBehavior's private
                // viewRef.
                Reference viewRef = (Reference) HiddenMembers.read(behavior, BottomSheetBehavior.class, "viewRef");
                if (viewRef != null) {
                    if (viewRef.get() == null) {
                        return;
                    }

                    this.durationMillis = value;
                    boolean alreadyScheduled = this.scheduled;
                    if (!alreadyScheduled) {
                        View view = (View)viewRef.get();
                        view.postOnAnimation((Runnable)this.callback);
                        this.scheduled = true;
                    }
                }

            }
        }
    }
}
