/*
 * Caps a vertical layout's height at the voice_room_list_sheet_height dimension, or at the
 * parent's offered height when that is smaller. Children are measured AT_MOST that cap, so the
 * sheet can end up shorter.
 */
package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.brinobex.voice.R
import kotlin.math.min

class RoomInfoSheetLayout(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val screenHeight = resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height)
        // A size of 0 (as in an UNSPECIFIED spec) falls back to the dimension, so the cap never
        // becomes zero.
        val availableHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 } ?: screenHeight
        val targetHeight = min(screenHeight, availableHeight)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.AT_MOST),
        )
    }
}
