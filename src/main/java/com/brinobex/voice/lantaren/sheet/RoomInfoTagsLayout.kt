/*
 * Wraps children into left-aligned rows like a flow layout, with an 8-unit gap between items and
 * between rows. Each row is at least minimumLineHeight tall, and children are centered vertically
 * within it. onMeasure and onLayout apply the same wrapping rule, so the rows placed in onLayout
 * match the height that was measured. GONE children take no space.
 */
package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tuicore.util.AppViewport
import kotlin.math.max

class RoomInfoTagsLayout(
    context: Context,
    attrs: AttributeSet?,
) : ViewGroup(context, attrs) {
    /**
     * Negative values are clamped to 0. requestLayout makes the rows re-measure with the new
     * minimum.
     */
    var minimumLineHeight = 0
        set(value) {
            field = value.coerceAtLeast(0)
            requestLayout()
        }

    /**
     * Recomputed from AppViewport on every read rather than cached.
     */
    private val gap: Int get() = (8 * AppViewport.unit(resources)).toInt()

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        var lineWidth = 0
        var lineHeight = minimumLineHeight
        var height = 0
        repeat(childCount) {
            val child = getChildAt(it); if (child.visibility == View.GONE) return@repeat
            // A child wider than the layout is limited to the full width, so it ends up alone on
            // its own row.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            val extra = if (lineWidth > 0) gap else 0
            // A row only breaks once it already has an item, so the first item of a row is always
            // placed even when it is too wide.
            if (lineWidth > 0 && lineWidth + extra + child.measuredWidth > width) {
                height += lineHeight + gap
                lineHeight = minimumLineHeight
                lineWidth = 0
            }
            lineWidth += (if (lineWidth > 0) gap else 0) + child.measuredWidth
            lineHeight = max(lineHeight, child.measuredHeight)
        }
        // Finished rows each add their height plus a gap; the last row adds no trailing gap.
        // Example: two 30 px rows with an 8 px gap give 30 + 8 + 30 = 68. With no children the
        // height is minimumLineHeight.
        setMeasuredDimension(width, resolveSize(height + lineHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var y = 0
        var x = 0
        val line = mutableListOf<View>()
        var lineWidth = 0
        fun layoutLine() {
            if (line.isEmpty()) return
            val height = max(minimumLineHeight, line.maxOf { it.measuredHeight })
            line.forEach { child ->
                val childTop = y + ((height - child.measuredHeight) / 2)
                child.layout(x, childTop, x + child.measuredWidth, childTop + child.measuredHeight)
                x += child.measuredWidth + gap
            }
            y += height + gap
            line.clear()
            x = 0
            lineWidth = 0
        }
        repeat(childCount) {
            val child = getChildAt(it); if (child.visibility == View.GONE) return@repeat
            val extra = if (line.isEmpty()) 0 else gap
            // Uses the laid-out width with the same test as onMeasure, so the breaks fall where
            // they were measured.
            if (line.isNotEmpty() && lineWidth + extra + child.measuredWidth > width) layoutLine()
            lineWidth += (if (line.isEmpty()) 0 else gap) + child.measuredWidth
            line += child
        }
        layoutLine()
    }
}
