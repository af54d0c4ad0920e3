package com.callanex.uikit.livekit.lantaren.view.basic

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.textfield.AnimatorUpdateDispatcher

/**
 * The room kit's on/off switch: [checked] is its state, [i] the thumb position (0 off, 1 on) that
 * slides over 150 ms on a change, and [onCheckedChange] hears clicks that flip it.
 */
class Switch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var checked = false

    @JvmField
    var i = 0f

    @JvmField
    var onCheckedChange: ((Boolean) -> Unit)? = null

    private var animator: ValueAnimator? = null
    private val track = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumb = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    fun setChecked(value: Boolean) {
        if (checked == value) return
        checked = value
        animator?.cancel()
        val slide = ValueAnimator.ofFloat(i, if (value) 1f else 0f)
        slide.duration = 150L
        slide.addUpdateListener(AnimatorUpdateDispatcher(9, this))
        animator = slide
        slide.start()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        track.color = if (checked) 0xFF1C66E5.toInt() else 0xFFB2BBD1.toInt()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, track)
        canvas.drawCircle(radius + (width - 2 * radius) * i, radius, radius * 0.8f, thumb)
    }

    companion object {
        /** Stability marker the Java callers read (always 0). */
        @JvmField
        val `$stable`: Int = 0
    }
}
