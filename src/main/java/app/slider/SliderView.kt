/*
 * Draws a horizontal track and a round thumb placed by position, from 0 to 1. setPosition clamps
 * the value, then either sets it at once, notifying onPositionChanged and redrawing, or starts a
 * 200 ms animator from the current position whose updates go to AnimatorUpdateDispatcher kind 15.
 */
package app.slider

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.textfield.AnimatorUpdateDispatcher

/**
 * A horizontal slider with a thumb at [position] (0 to 1); [setPosition] moves it at once or,
 * with animate, over 200 ms.
 */
class SliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var position = 0f
        private set
    var onPositionChanged: ((Float) -> Unit)? = null
    private var animator: ValueAnimator? = null
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val thumb = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }

    fun setPosition(value: Float, animate: Boolean) {
        val target = value.coerceIn(0f, 1f)
        if (animate) {
            // A running move is cancelled first, so two animators never drive the thumb at once.
            animator?.cancel()
            val move = ValueAnimator.ofFloat(position, target)
            move.duration = 200L
            move.addUpdateListener(AnimatorUpdateDispatcher(15, this))
            animator = move
            move.start()
            return
        }
        position = target
        onPositionChanged?.invoke(target)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = height / 2f
        // The track fills the middle fifth of the height, from 0.4 to 0.6.
        canvas.drawRoundRect(0f, height * 0.4f, width.toFloat(), height * 0.6f, radius, radius, track)
        // The thumb's centre runs from radius to width minus radius, so it stays inside the view.
        // With width 200 and height 40, position 0.5 puts it at 20 + 160 × 0.5 = 100.
        canvas.drawCircle(radius + (width - 2 * radius) * position, radius, radius, thumb)
    }
}
