/*
 * Draws a ring that grows and fades as phase rises. Attaching starts an endless one-second
 * animator whose updates go to AnimatorUpdateDispatcher, and detaching cancels it, so a view
 * attached again gets a new animator.
 */
package app.pulse

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.textfield.AnimatorUpdateDispatcher

/** A ring that pulses outward while attached; [phase] runs from 0 to 1 each second. */
class PulseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var phase = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFFF5A8C.toInt()
    }
    private var animator: ValueAnimator? = null

    fun refresh() = invalidate()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val pulse = ValueAnimator.ofFloat(0f, 1f)
        pulse.duration = 1000L
        pulse.repeatCount = ValueAnimator.INFINITE
        pulse.addUpdateListener(AnimatorUpdateDispatcher(3, this))
        animator = pulse
        pulse.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling ends the infinite repeat, which would otherwise keep running after the view
        // leaves the window.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = minOf(width, height) / 2f
        paint.strokeWidth = radius * 0.1f
        paint.alpha = ((1f - phase) * 255).toInt()
        // In a 200x100 view the radius is 50 and the stroke 5. At phase 0.5 the alpha is 127 and
        // the ring radius 36.25. Over a cycle the ring grows from 25 at phase 0 to 47.5 at phase
        // 1.
        canvas.drawCircle(width / 2f, height / 2f, radius * (0.5f + 0.45f * phase), paint)
    }
}
