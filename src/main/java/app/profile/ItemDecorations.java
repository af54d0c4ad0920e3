/*
 * Supplies RecyclerView item spacing, where kind picks both the layout and the type expected in
 * owner. Kind 0 spaces a three-column grid using a GiftWallView's spacingPx. Kind 2 spreads a
 * five-column grid of fixed-width cells across the screen width of a RecyclerView owner. Kind 1,
 * built from a MaterialCalendar, adds no offsets. An owner of the wrong type makes the cast in
 * getItemOffsets fail.
 */
package app.profile;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;
import com.tencent.qcloud.tuicore.util.AppViewport;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDecorations extends RecyclerView.ItemDecoration {
    public final int kind;
    public final Object owner;

    public ItemDecorations(ViewGroup viewGroup, int i) {
        this.kind = i;
        this.owner = viewGroup;
    }

    @Override
    public void getItemOffsets(Rect out, View view, RecyclerView parent, RecyclerView.State state) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(out, "rect");
                Intrinsics.checkNotNullParameter(view, "child");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // -1 is RecyclerView.NO_POSITION, as for a view being removed; such children get
                // no offsets.
                if (childAdapterPosition != -1) {
                    int i = childAdapterPosition % 3;
                    // Each cell gives up the same 2s/3 horizontally, split so that neighbouring
                    // cells add up to s. With s = 12, column 0 gets left 0 and right 8, column 1
                    // gets 4 and 4, and column 2 gets 8 and 0. Integer division truncates when s
                    // is not a multiple of 3.
                    int spacingPx = GiftWallView.spacingPx((GiftWallView) this.owner) * i / 3;
                    int spacingPx2 = GiftWallView.spacingPx((GiftWallView) this.owner);
                    int i2 = GiftWallView.spacingPx((GiftWallView) this.owner) * (1 + i);
                    out.left = spacingPx;
                    int spacingPx3 = GiftWallView.spacingPx((GiftWallView) this.owner) - (i2 / 3);
                    out.right = spacingPx3;
                    // Every row gets s below it, including the last.
                    out.bottom = spacingPx2;
                    return;
                }
                return;
            case 1:
            default:
                // Kind 1 and unknown kinds add no offsets.
                super.getItemOffsets(out, view, parent, state);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(out, "out");
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(parent, "parent");
                Intrinsics.checkNotNullParameter(state, "state");
                int childAdapterPosition2 = parent.getChildAdapterPosition(view);
                if (childAdapterPosition2 != -1) {
                    // Column index in a five-wide grid; the layout manager's span count is not
                    // read.
                    int i3 = childAdapterPosition2 % 5;
                    RecyclerView recyclerView = (RecyclerView) this.owner;
                    // Sizes come from AppViewport.unit and the display width, not from the
                    // RecyclerView's measured width.
                    float f = AppViewport.unit(recyclerView.getResources());
                    // free width left after the side margins and five fixed-width columns, split over the four gaps
                    float f2 = (recyclerView.getResources().getDisplayMetrics().widthPixels - ((((int) ((float) Math.rint((double) (20.0f * f)))) * 2) + (((int) ((float) Math.rint((double) (60.0f * f)))) * 5))) / 4.0f;
                    // Same split as kind 0 with gap g = f2: column c gets left c·g/5 and right g −
                    // (c+1)·g/5, so neighbours add up to g. With g = 20, column 0 gets 0 and 16,
                    // column 2 gets 8 and 8, and column 4 gets 16 and 0.
                    out.left = (int) ((float) Math.rint((double) (((float) i3) * f2 / 5.0f)));
                    out.right = (int) ((float) Math.rint((double) (f2 - ((float) (i3 + 1)) * f2 / 5.0f)));
                    return;
                }
                return;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        switch (this.kind) {
            case 1:
                // The calendar's year grid adapter is package-private in the library, so any adapter of a grid counts.
                if ((parent.getAdapter() != null) && (parent.getLayoutManager() instanceof GridLayoutManager)) {
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                    throw null;
                }
                return;
            default:
                super.onDraw(c, parent, state);
                return;
        }
    }

    /**
     * Calendar-owned decoration; it uses kind 1, so it adds no item offsets.
     */
    public ItemDecorations(MaterialCalendar calendar) {
        this.kind = 1;
        this.owner = calendar;
        java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
    }
}
