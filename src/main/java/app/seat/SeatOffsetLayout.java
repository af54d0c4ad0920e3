/*
 * Flex row that, while its grid's pk gap is on and it is not the first row, moves up to four
 * children after normal layout. Each child is centered at its column position, scaled by unit,
 * relative to the row's middle.
 */
package app.seat;

import android.content.Context;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.qcloud.tuicore.util.AppViewport;
import kotlin.math.MathKt;

public final class SeatOffsetLayout extends FlexboxLayout {
    public final SeatGridView grid;
    public final int index;

    public SeatOffsetLayout(SeatGridView grid, int index, Context context) {
        super(context, null);
        this.grid = grid;
        this.index = index;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        if (this.grid.pkGap && this.index != 0) {
            float unit = AppViewport.unit(getResources(), getWidth());
            int childCount = getChildCount();
            for (int i5 = 0; i5 < Math.min(4, childCount); i5++) {
                View childAt = getChildAt(i5);
                int center = getWidth() / 2;
                // For example, width 1080, unit 2 and a 100-pixel child in column 0: its center
                // lands at 540 + (88 - 220) * 2 = 276, so its left edge becomes 226.
                childAt.offsetLeftAndRight(MathKt.roundToInt((SeatGridView.COLUMN_OFFSETS[i5] - 220) * unit) + center
                        - childAt.getWidth() / 2 - childAt.getLeft());
            }
        }
    }
}
