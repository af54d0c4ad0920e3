/*
 * Scrolling seat grid: a vertical DecoratedLayout holds the rows, and rows and rowMargins are
 * indexed by row. Two flags shape the layout. The heartbeat gap changes row justification and adds
 * a top margin to the second row. The pk gap adds a larger margin, lays out every row after the
 * first again, and fades in the shades that the content layout draws using gapOffset as alpha.
 * Margins scale with AppViewport.unit for the screen width.
 */
package app.seat;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.norbetra.SeatAlignment;
import app.textfield.AnimatorUpdateDispatcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.qcloud.tuicore.util.AppViewport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import kotlin.math.MathKt;
import kotlin.collections.SetsKt;

public final class SeatGridView extends ScrollView {
    /**
     * Per-column positions that SeatOffsetLayout uses under the pk gap; only the first four
     * children of a row use them.
     */
    public static final int[] COLUMN_OFFSETS = {88, 166, 273, 351};
    public static final Set SPACING_MODES = SetsKt.setOf(new SeatAlignment[]{SeatAlignment.SPACE_EVENLY, SeatAlignment.SPACE_BETWEEN, SeatAlignment.SPACE_AROUND});
    public ValueAnimator gapAnimator;
    /**
     * Shade alpha from 0 to 255, animated toward 255 when the pk gap turns on and toward 0 when it
     * turns off.
     */
    public int gapOffset;
    public boolean heartbeatGap;
    public final GradientDrawable leftShade;
    public final DecoratedLayout content;
    public final ArrayList rowLayouts;
    public final ArrayList rowMargins;
    public final ArrayList rows;
    public final GradientDrawable rightShade;
    public View talentRow;
    public boolean pkGap;

    public SeatGridView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.leftShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1724545050, 3508198});
        this.rightShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1713360021, 14693227});
        this.content = new DecoratedLayout(context, this);
        this.rows = new ArrayList();
        this.rowLayouts = new ArrayList();
        this.rowMargins = new ArrayList();
        setClipChildren(false);
        setClipToPadding(false);
        this.content.setOrientation(LinearLayout.VERTICAL);
        this.content.setClipChildren(false);
        this.content.setClipToPadding(false);
        addView(this.content);
    }

    public final View getSeatView(int row, int column) {
        // getOrNull gives null for an out-of-range row, and getChildAt gives null for an
        // out-of-range column.
        ViewGroup viewGroup = (ViewGroup) CollectionsKt.getOrNull(this.rows, row);
        if (viewGroup != null) {
            return viewGroup.getChildAt(column);
        }
        return null;
    }

    public final void updateTopMargin() {
        FlexboxLayout flexboxLayout = (FlexboxLayout) CollectionsKt.getOrNull(this.rows, 1);
        if (flexboxLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = flexboxLayout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
        if (layoutParams2 == null) {
            return;
        }
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Extra margin for the second row: 74 units with the pk gap, else 44 with the heartbeat
        // gap, else 0. The pk gap wins when both are on.
        float gap = this.pkGap ? 74 : this.heartbeatGap ? 44 : 0;
        // For example, unit 2.0 with the pk gap gives 148 pixels, added to that row's base margin
        // from rowMargins, or to 0 if none is stored.
        int q = MathKt.roundToInt(AppViewport.unit(getResources(), widthPixels) * gap);
        Integer num = (Integer) CollectionsKt.getOrNull(this.rowMargins, 1);
        int intValue = (num != null ? num.intValue() : 0) + q;
        if (layoutParams2.topMargin != intValue) {
            layoutParams2.topMargin = intValue;
            flexboxLayout.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        ValueAnimator valueAnimator = this.gapAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.gapAnimator = null;
        // The fade is dropped and the alpha snapped to the end value for the current flag, so
        // after reattaching the settled state shows.
        this.gapOffset = this.pkGap ? 255 : 0;
        TransitionManager.endTransitions(this.content);
        super.onDetachedFromWindow();
    }

    public final void setHeartbeatGap(boolean z) {
        this.heartbeatGap = z;
        for (FlexboxLayout layout : (ArrayList<FlexboxLayout>) this.rowLayouts) {
            // 3 is SPACE_BETWEEN while the heartbeat gap is on; 2 is CENTER while it is off.
            layout.setJustifyContent(z ? 3 : 2);
        }
        updateTopMargin();
    }

    public final void setPkGap(boolean z) {
        // Setting the current value again does nothing, so a running fade is not restarted.
        if (z == this.pkGap) {
            return;
        }
        ValueAnimator valueAnimator = this.gapAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        int target = z ? 255 : 0;
        DecoratedLayout decoratedLayout = this.content;
        // Unless the content is laid out, shown and attached, and animators are enabled, the
        // offset jumps straight to its target.
        if (!decoratedLayout.isLaidOut() || !isShown() || !isAttachedToWindow() || !ValueAnimator.areAnimatorsEnabled()) {
            this.gapOffset = target;
        } else {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setDuration(220L);
            // Bounds changes from the margin update and row relayout below animate over the same
            // 220 ms as the fade.
            TransitionManager.beginDelayedTransition(decoratedLayout, changeBounds);
            ValueAnimator ofInt = ValueAnimator.ofInt(this.gapOffset, target);
            ofInt.setDuration(220L);
            ofInt.addUpdateListener(new AnimatorUpdateDispatcher(12, this));
            ofInt.start();
            this.gapAnimator = ofInt;
        }
        // The flag must be set before the rows lay out again and the margin updates, since both
        // read it.
        this.pkGap = z;
        for (FlexboxLayout layout : (List<FlexboxLayout>) CollectionsKt.drop(this.rows, 1)) {
            layout.requestLayout();
        }
        decoratedLayout.invalidate();
        updateTopMargin();
    }

    public final void setTalentRowGap(int height) {
        // Negative heights clamp to 0; an equal height, missing params or no talent row leaves the
        // view unchanged.
        if (height < 0) {
            height = 0;
        }
        View view = this.talentRow;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = null;
            if (layoutParams != null) {
                if (layoutParams.height == height) {
                    return;
                }
                layoutParams.height = height;
                layoutParams2 = layoutParams;
            }
            if (layoutParams2 != null) {
                view.setLayoutParams(layoutParams2);
            }
        }
    }
}
