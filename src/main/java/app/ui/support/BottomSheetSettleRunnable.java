package app.ui.support;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet's per-frame settle step (SheetAnimationHelper kind 2 posts it): while the drag
 * helper is still settling it posts itself again for the next frame; once settling stops, a sheet
 * still in STATE_SETTLING (2) takes the target state the helper holds. TaskRunnable kind 0 is the
 * side sheet's twin.
 */
public final class BottomSheetSettleRunnable implements Runnable {
    public final SheetAnimationHelper helper;

    public BottomSheetSettleRunnable(SheetAnimationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        SheetAnimationHelper helper = this.helper;
        // Cleared first so that scheduleAnimation can post this runnable again.
        helper.scheduled = false;
        BottomSheetBehavior behavior = (BottomSheetBehavior) helper.sheet;
        ViewDragHelper dragHelper = (ViewDragHelper) HiddenMembers.read(behavior, BottomSheetBehavior.class, "viewDragHelper");
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            helper.scheduleAnimation(helper.durationMillis);
        } else if (behavior.getState() == 2) {
            HiddenMembers.call(behavior, BottomSheetBehavior.class, "setStateInternal", new Class[] {int.class},
                    helper.durationMillis);
        }
    }
}
