/*
 * Draws three rounded bars standing on the bottom edge. Each bar's height follows its own sine
 * wave of the clock, using the speed and phase stored for it. Frame posting follows an
 * attach-and-visibility pattern: frameCallback is posted once while the view is attached and
 * shown, and removed otherwise, with frameScheduled guarding against duplicates.
 */
package com.brinobex.voice.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.task.DispatchTask
import com.brinobex.voice.R
import kotlin.math.sin

// 三柱跳动波形：各柱按各自的速度与相位随时间起伏。
class LiveWaveView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    // 各柱的相位与速度，顺序为左/中/右。
    private val wavePhases = doubleArrayOf(0.0, 1.8, 3.5)
    /**
     * Speeds are in radians per second of nanoTime-based seconds, so the left bar repeats about
     * every 0.85 s.
     */
    private val waveSpeeds = doubleArrayOf(7.4, 9.2, 6.3)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.voice_companion_tag)
        style = Paint.Style.FILL
    }
    private val barRect = RectF()
    @JvmField
    var frameScheduled = false
    private val frameCallback = DispatchTask(17, this)

    /**
     * Posts frameCallback only if none is pending, and removes it once the view is detached or
     * hidden.
     */
    private fun updateAnimation() {
        if (isAttachedToWindow && isShown) {
            if (!frameScheduled) {
                frameScheduled = true
                postOnAnimation(frameCallback)
            }
        } else if (frameScheduled) {
            frameScheduled = false
            removeCallbacks(frameCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        if (frameScheduled) {
            frameScheduled = false
            removeCallbacks(frameCallback)
        }
        super.onDetachedFromWindow()
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        updateAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val time = System.nanoTime() / 1_000_000_000.0
        // 三柱等宽，两道间隙各占 16% 宽度；柱高在 28% 到 100% 高度之间起伏。
        val gap = 0.16f * w
        // Example with w = 30: each gap is 4.8 and each bar is 6.8 wide, so bars start at 0, 11.6
        // and 23.2, and the last one ends exactly at 30. A radius of half the bar width makes the
        // bar ends fully round.
        val barWidth = (w - 2 * gap) / 3
        val radius = barWidth / 2f
        val minHeight = h * 0.28f
        repeat(3) { bar ->
            val wave = 0.5 + 0.5 * sin(time * waveSpeeds[bar] + wavePhases[bar])
            // wave spans 0..1, which maps the bar height linearly from 0.28h up to the full height
            // h.
            val barHeight = ((h - minHeight) * wave + minHeight).toFloat()
            val left = (barWidth + gap) * bar
            barRect.set(left, h - barHeight, left + barWidth, h)
            canvas.drawRoundRect(barRect, radius, radius, paint)
        }
    }
}
