/*
 * A LinearLayout that always measures to an exact height. That height is the smallest of the
 * dimension resource, the size offered by the parent, and a limit taken from contentHeightLimit or
 * a positive layoutParams.height.
 */
package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.brinobex.voice.R

/**
 * Dialog 内容容器：以 EXACTLY 固定高度测量，取 [R.dimen.voice_room_list_sheet_height]、
 * 父级给定高度与限高三者中的最小值（父级未给尺寸时用默认高度）。
 */
open class RoomSheetLayout(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    /**
     * 本 sheet 的最大高度；为 null 时取 layoutParams.height（大于 0 时）。
     * 仅缩小默认高度，不放大。
     */
    var contentHeightLimit: Int? = null
        set(value) {
            // Changing the limit takes effect on the next measure pass.
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val defaultHeight = resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
        // Only the size of the spec is read, not its mode. A size of 0 falls back to the default.
        val maxHeight = View.MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 } ?: defaultHeight
        val parentPanelHeight = contentHeightLimit ?: layoutParams?.height?.takeIf { it > 0 } ?: defaultHeight
        // Example: with a default of 600, a parent offering 800 and a limit of 400, the height is
        // 400. With no limit and layoutParams.height set to MATCH_PARENT (-1), the result is
        // min(600, 800, 600) = 600.
        val targetHeight = minOf(defaultHeight, maxHeight, parentPanelHeight)
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(targetHeight, View.MeasureSpec.EXACTLY),
        )
    }
}
