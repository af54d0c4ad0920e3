/*
 * Places children left to right and starts a new row when the next child would pass the available
 * width, with 8 dp between items and between rows. onMeasure and onLayout apply the same wrapping
 * rule, margins included, to children that are not GONE, so the measured height matches the rows
 * that layout creates. Layout params are always MarginLayoutParams, so margins apply to children
 * from XML or code.
 */
package com.brinobex.voice.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class WrapFlowLayout(
    context: Context,
    attrs: AttributeSet?,
) : ViewGroup(context, attrs) {

    /**
     * 8 dp in whole pixels; at density 2.75 this truncates 22.0 to 22.
     */
    private val spacing = (8 * resources.displayMetrics.density).toInt()

    @Suppress("MissingSuperCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width always takes the spec size, raised to the minimum width, whatever the spec
        // mode, so the layout fills the width it is offered instead of shrinking to its content.
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val minimumWidth = suggestedMinimumWidth
        if (width < minimumWidth) width = minimumWidth
        // AT_MOST lets each child be as wide as one full row but no wider; the parent's height
        // spec is passed to children unchanged.
        val childWidthSpec = MeasureSpec.makeMeasureSpec(
            width.coerceAtLeast(0),
            MeasureSpec.AT_MOST,
        )
        var rowWidth = 0
        var rowHeight = 0
        var totalHeight = 0

        repeat(childCount) { index ->
            val child = getChildAt(index)
            if (child.visibility == GONE) return@repeat
            measureChild(child, childWidthSpec, heightMeasureSpec)
            val params = child.layoutParams as? MarginLayoutParams
            val childWidth = child.measuredWidth +
                (params?.leftMargin ?: 0) + (params?.rightMargin ?: 0)
            val childHeight = child.measuredHeight +
                (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0)
            // 换行判断与 onLayout 一致：行内已有子 View 时计入间距。
            val nextWidth = if (rowWidth <= 0) rowWidth + childWidth else rowWidth + spacing + childWidth
            // A child that does not fit starts a new row unless the row is empty, so an oversized
            // child still gets a row of its own. Example with width 300 and spacing 20: three
            // 120-wide children give rows of 120 + 20 + 120 = 260, and the third child wraps
            // because 400 > 300.
            if (rowWidth > 0 && nextWidth > width) {
                // Closes the current row by adding its height plus the row spacing.
                totalHeight += rowHeight + spacing
                rowWidth = childWidth
                rowHeight = maxOf(0, childHeight)
            } else {
                rowWidth = nextWidth
                rowHeight = maxOf(rowHeight, childHeight)
            }
        }

        // The last row is added without trailing spacing; with no visible children the total is 0.
        totalHeight += rowHeight
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val max = MeasureSpec.getSize(heightMeasureSpec)
        // EXACTLY uses the given height, AT_MOST caps the content height at it, and UNSPECIFIED
        // uses the content height as is.
        val resolvedHeight = when (mode) {
            MeasureSpec.EXACTLY -> max
            MeasureSpec.AT_MOST -> totalHeight.coerceAtMost(max)
            else -> totalHeight
        }
        setMeasuredDimension(width, resolvedHeight.coerceAtLeast(0))
    }

    @Suppress("MissingSuperCall")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The wrap width comes from the actual bounds, which normally equals the measured width.
        val width = right - left
        var x = 0
        var y = 0
        var rowHeight = 0

        repeat(childCount) { index ->
            val child = getChildAt(index)
            if (child.visibility == GONE) return@repeat
            val params = child.layoutParams as? MarginLayoutParams
            val leftMargin = params?.leftMargin ?: 0
            val rightMargin = params?.rightMargin ?: 0
            val topMargin = params?.topMargin ?: 0
            val bottomMargin = params?.bottomMargin ?: 0
            val childWidth = child.measuredWidth + leftMargin + rightMargin
            val childHeight = child.measuredHeight + topMargin + bottomMargin
            // x already includes the spacing after the previous child, so this matches onMeasure's
            // rowWidth + spacing + childWidth check.
            if (x > 0 && x + childWidth > width) {
                x = 0
                y += rowHeight + spacing
                rowHeight = 0
            }
            // The child is placed inside its margins at its measured size.
            child.layout(
                x + leftMargin,
                y + topMargin,
                x + leftMargin + child.measuredWidth,
                y + topMargin + child.measuredHeight,
            )
            // The spacing is added after every child, but it only matters when another child
            // follows on the same row.
            x += childWidth + spacing
            rowHeight = maxOf(rowHeight, childHeight)
        }
    }

    /**
     * Params that are not MarginLayoutParams fail this check and are converted by
     * generateLayoutParams(p) below.
     */
    override fun checkLayoutParams(params: LayoutParams?): Boolean = params is MarginLayoutParams

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    /**
     * A MarginLayoutParams source goes to the copy constructor, which keeps its margins; any other
     * source copies only width and height.
     */
    override fun generateLayoutParams(p: LayoutParams): LayoutParams =
        if (p is MarginLayoutParams) MarginLayoutParams(p) else MarginLayoutParams(p)
}
