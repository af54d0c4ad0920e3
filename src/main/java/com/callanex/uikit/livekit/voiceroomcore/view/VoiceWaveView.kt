package com.callanex.uikit.livekit.voiceroomcore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.textfield.AnimatorUpdateDispatcher

/**
 * The sound wave around a speaking seat: [d] starts the wave, [a] stops it. While running, [e] is
 * the animation phase, [g] the target level the caller sets and [f] the level drawn, eased toward
 * [g] each frame; [h] tells whether it runs.
 */
class VoiceWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    var e = 0f

    @JvmField
    var f = 0f

    @JvmField
    var g = 1f

    @JvmField
    var h = false

    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFF7CFFD1.toInt()
    }

    /** Stops the wave. */
    fun a() {
        animator?.cancel()
        animator = null
        h = false
        f = 0f
        invalidate()
    }

    /** Starts the wave if it is on and not yet running. */
    fun d() {
        if (animator != null) return
        h = true
        val wave = ValueAnimator.ofFloat(0f, 1f)
        wave.duration = 1200L
        wave.repeatCount = ValueAnimator.INFINITE
        wave.interpolator = LinearInterpolator()
        wave.addUpdateListener(AnimatorUpdateDispatcher(13, this))
        animator = wave
        wave.start()
    }

    override fun onDetachedFromWindow() {
        a()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (!h || f <= 0f) return
        val radius = minOf(width, height) / 2f
        paint.strokeWidth = radius * 0.06f
        for (ring in 0 until 2) {
            val phase = (e + ring * 0.5f) % 1f
            paint.alpha = ((1f - phase) * 200 * f.coerceAtMost(1f)).toInt()
            canvas.drawCircle(width / 2f, height / 2f, radius * (0.7f + 0.3f * phase), paint)
        }
    }
}
