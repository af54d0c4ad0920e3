package com.brinobex.voice.lantaren.sheet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * Draws a switch entirely in onDraw: a pill-shaped track (green when checked, grey when not), a
 * thin white mark when checked, and a white thumb pill at one end. init clears the button
 * drawable, background, text, minimum sizes and padding, so only this drawing shows and the view's
 * own size sets the geometry. Every shape is a fraction of a 64×28 design box.
 */
class RoomSettingsSwitch(
    context: Context,
    attrs: AttributeSet?,
) : SwitchCompat(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        buttonDrawable = null
        background = null
        text = ""
        minWidth = 0
        minHeight = 0
        setPadding(0, 0, 0, 0)
    }

    /**
     * Reported to accessibility services as a platform Switch.
     */
    override fun getAccessibilityClassName(): CharSequence = "android.widget.Switch"

    override fun onDraw(canvas: Canvas) {
        val height = this.height.toFloat()
        val width = this.width.toFloat()
        paint.color = if (isChecked) 0xFF2BC65A.toInt() else 0xFF454454.toInt()
        // Disabled state dims the track to alpha 110 and the thumb to 150.
        paint.alpha = if (isEnabled) 255 else 110
        canvas.drawRoundRect(RectF(0f, 0f, width, height), height / 2f, height / 2f, paint)
        if (isChecked) {
            paint.color = 0xFFFFFFFF.toInt()
            // At 64×28 the mark spans x 12–13 and y 9–19.
            val markLeft = width * 12f / 64f
            val markTop = height * 9f / 28f
            val markRight = width * 13f / 64f
            val markBottom = height * 19f / 28f
            canvas.drawRoundRect(
                RectF(markLeft, markTop, markRight, markBottom),
                width / 128f,
                width / 128f,
                paint,
            )
        }
        val inset = height / 14f
        // At 64×28 the inset is 2 and the thumb is 40 wide. It starts at x 22 when checked and at
        // x 2 when unchecked.
        val diameter = 40f * width / 64f
        val start = if (isChecked) width - inset - diameter else inset
        paint.color = 0xFFFFFFFF.toInt()
        paint.alpha = if (isEnabled) 255 else 150
        canvas.drawRoundRect(RectF(start, inset, diameter + start, height - inset), height / 2f, height / 2f, paint)
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Forces a repaint so the colors and thumb position follow the new state.
        invalidate()
    }
}
