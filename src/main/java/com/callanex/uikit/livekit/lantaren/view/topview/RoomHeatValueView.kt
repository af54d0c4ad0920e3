/*
 * Shows text on one line and shrinks the font to fit the width instead of ellipsizing.
 * designTextSizePx holds the preferred size. Each measure starts again from that size and scales
 * it down once by the text's desired width. After the real measure, it rescales by the laid-out
 * line width up to two more times.
 */
package com.callanex.uikit.livekit.lantaren.view.topview

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

class RoomHeatValueView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var designTextSizePx = textSize
        set(value) {
            // Relayouts only on a real change, so setting the same size again causes no extra
            // measure pass.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 单行显示，宽度不足时按比例缩小字号
        isSingleLine = true
        ellipsize = null
        // The size is reset on every pass, so earlier shrinking does not build up, and shorter
        // text grows back to the design size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, designTextSizePx)

        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - compoundPaddingLeft - compoundPaddingRight
        val textWidth = Layout.getDesiredWidth(text, paint)
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            availableWidth > 0 &&
            textWidth > availableWidth
        ) {
            // For example, a 24px design size, 100px available and 150px of text give 24 × 98 /
            // 150 = 15.68px. The 2px margin and the floor of 1 keep the factor positive and
            // slightly below the fit.
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                designTextSizePx * (availableWidth - 2).coerceAtLeast(1) / textWidth
            )
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A correction for any difference between the estimate and the actual layout. It stops
        // early when there is no layout, no lines, no usable width, or the first line already
        // fits.
        repeat(2) {
            val layout = layout ?: return
            if (layout.lineCount <= 0) return
            val lineWidth = layout.getLineWidth(0)
            val availableLayoutWidth = measuredWidth - compoundPaddingLeft - compoundPaddingRight
            if (availableLayoutWidth <= 0 || lineWidth <= availableLayoutWidth) return
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSize * (availableLayoutWidth - 2).coerceAtLeast(1) / lineWidth
            )
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
