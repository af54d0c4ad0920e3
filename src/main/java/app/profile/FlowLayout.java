/*
 * Places children left to right and starts a new row when the next child would pass the width,
 * with a gap of host.toPx(8) between children and host.toPx(12) between rows. onMeasure and
 * onLayout apply the same wrap rule and gaps, so the height they report matches where the children
 * land. If one rule changes and the other does not, rows get clipped or leave empty space.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;

/**
 * 自绘流式布局：子视图按行排列，一行放不下时换行。
 */
public final class FlowLayout extends ViewGroup {
    public final MineTabController host;

    public FlowLayout(MineTabController host) {
        super(host.root.getContext());
        this.host = host;
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int currentX = 0;
        int currentY = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            // The currentX > 0 test keeps the first child of a row on that row even when it is
            // wider than the view. For a width of 300 and children 100 wide, x runs 0 and 108,
            // then 216 + 100 > 300 wraps, so two fit per row.
            if (currentX > 0 && currentX + child.getMeasuredWidth() > getWidth()) {
                currentX = 0;
                // The next row starts below the tallest child of the row just ended.
                currentY += lineHeight + host.toPx(12);
                lineHeight = 0;
            }
            child.layout(currentX, currentY, currentX + child.getMeasuredWidth(), currentY + child.getMeasuredHeight());
            currentX += child.getMeasuredWidth() + host.toPx(8);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int count = getChildCount();
        for (int index = 0; index < count; index++) {
            View child = getChildAt(index);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > width) {
                // Despite the name, lines adds up pixel heights: each row that ends adds its
                // height plus the row gap.
                lines += lineHeight + host.toPx(12);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += child.getMeasuredWidth() + host.toPx(8);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row adds only its own height, and resolveSize keeps the total within the
        // parent's height spec.
        setMeasuredDimension(width, resolveSize(lines + lineHeight, heightMeasureSpec));
    }
}
