/*
 * Supplies two helpers for building a podium layout by hand, both as extensions on RankPodiumView
 * and static for Java callers. placeChild adds a child at an absolute position through FrameLayout
 * margins, and createLabel makes a one-line centered white label; both multiply design units by
 * one scale factor and round to whole pixels.
 */
package com.brinobex.voice.ui.rank

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.roundToInt
import app.ui.FontApplier

class RankPodiumView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    companion object {
        @JvmStatic
        fun RankPodiumView.placeChild(scale: Float, child: View, left: Float, top: Float, width: Float, height: Float) {
            addView(child, FrameLayout.LayoutParams((width * scale).roundToInt(), (height * scale).roundToInt()).apply {
                leftMargin = (left * scale).roundToInt()
                topMargin = (top * scale).roundToInt()
            })
        }

        @JvmStatic
        fun RankPodiumView.createLabel(scale: Float, value: String?, sizeSp: Float): TextView {
            return TextView(context).apply {
                text = value
                // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                setTextColor(-1)
                // Size is set in raw pixels, so the scaled value is not converted again by density
                // or font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSp * scale)
                typeface = FontApplier.typefaceFor(500, false)
                includeFontPadding = false
                gravity = Gravity.CENTER
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }
    }
}
