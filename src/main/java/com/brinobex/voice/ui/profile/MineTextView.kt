/*
 * A TextView that replaces every typeface request with FontApplier's font for the requested style
 * and turns off fake bold. It also undoes system font scaling below 1, so the text never shrinks.
 * The init block applies the XML textStyle through the overridden setTypeface and rescales the
 * size already set from XML.
 */
package com.brinobex.voice.ui.profile

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import app.ui.FontApplier

// 文本控件：使用内置字体资源；系统字体缩小时保持原字号。
class MineTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        val style = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle), defStyleAttr, 0)
        val textStyle = style.getInt(0, Typeface.NORMAL)
        style.recycle()
        setTypeface(getTypeface(), textStyle)
        val fontScale = resources.configuration.fontScale
        // textSize is in pixels and already includes the font scale, so dividing restores it. For
        // example, 14 sp at scale 0.85 and density 2 is 23.8 px, which returns to 28 px.
        if (fontScale in 0f..0.999f) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / fontScale)
    }

    override fun setTextSize(unit: Int, size: Float) {
        val fontScale = resources.configuration.fontScale
        // Only SP sizes are corrected, because px and dp sizes are not affected by the font scale.
        val actualSize = if (unit == TypedValue.COMPLEX_UNIT_SP && fontScale in 0f..0.999f) size / fontScale else size
        super.setTextSize(unit, actualSize)
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(FontApplier.typefaceForStyle(style), style)
        paint.isFakeBoldText = false
        invalidate()
    }
}
