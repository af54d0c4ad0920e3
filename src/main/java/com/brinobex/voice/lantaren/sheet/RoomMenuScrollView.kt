/*
 * Bounds a NestedScrollView's height by the voice_room_list_sheet_height dimension and by any
 * height the parent imposes. Once setDesignViewportHeightPx is called, the view is forced to
 * exactly the smallest of those values and the design height. Without it, the view may only shrink
 * to fit below the cap.
 */
package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.brinobex.voice.R
import kotlin.math.min

class RoomMenuScrollView(
    context: Context,
    attrs: AttributeSet?,
) : NestedScrollView(context, attrs) {
    private var designViewportHeightPx: Int? = null

    /**
     * requestLayout makes onMeasure run again with the new design height.
     */
    fun setDesignViewportHeightPx(value: Int) {
        designViewportHeightPx = value
        requestLayout()
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        val maxHeight = resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
        val measuredMaxHeight =
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                maxHeight
            } else {
                min(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
            }
        // Example: cap 600, parent offers 500, design height 700. The result is exactly 500 px.
        val designHeight = designViewportHeightPx?.let { min(measuredMaxHeight, it) } ?: measuredMaxHeight
        val boundedHeightSpec =
            MeasureSpec.makeMeasureSpec(
                designHeight,
                designViewportHeightPx?.let { MeasureSpec.EXACTLY } ?: MeasureSpec.AT_MOST,
            )
        super.onMeasure(widthMeasureSpec, boundedHeightSpec)
    }
}
