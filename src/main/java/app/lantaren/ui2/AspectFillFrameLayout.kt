package app.lantaren.ui2

import android.content.Context
import android.widget.FrameLayout
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Holds content designed at [contentWidth] x [contentHeight] and scales it to fill this layout
 * without distortion: the content is measured at the larger of the two scale factors and centred,
 * so the overflow on one axis is cut off.
 */
class AspectFillFrameLayout(context: Context) : FrameLayout(context) {
    var contentWidth = 0
    var contentHeight = 0

    init {
        clipChildren = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        if (contentWidth <= 0 || contentHeight <= 0 || width == 0 || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val scale = max(width / contentWidth.toFloat(), height / contentHeight.toFloat())
        val childWidth = (contentWidth * scale).roundToInt()
        val childHeight = (contentHeight * scale).roundToInt()
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY),
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width = right - left
        val height = bottom - top
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val x = (width - child.measuredWidth) / 2
            val y = (height - child.measuredHeight) / 2
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }
}
