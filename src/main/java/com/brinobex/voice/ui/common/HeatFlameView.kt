/*
 * Draws an animated heat flame: the drawable is faded and scaled about its bottom centre by sine
 * waves of the clock, and two filled circles rise, fade and shrink over it. Frames are posted only
 * while the view is attached and shown. frameScheduled records whether frameCallback is pending,
 * so attach, detach and visibility changes never post it twice or leave it running. Each onDraw
 * reads System.nanoTime, so the motion follows elapsed time rather than frame count.
 */
package com.brinobex.voice.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.face.executor.AppHelper
import app.task.DispatchTask
import com.brinobex.voice.R
import kotlin.math.sin

// 热度火苗：整体呼吸缩放 + 两点火心独立上升消散（差速度/差相位错开）。
class HeatFlameView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * mutate() gives this view its own drawable state, so setting alpha below does not change
     * other users of the same resource; the !! throws at construction if loading returns null.
     */
    private val flameDrawable: Drawable = AppHelper.loadDrawable(context, R.drawable.ic_common_heat)!!.mutate()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.voice_heat)
        style = Paint.Style.FILL
    }
    /**
     * Base circle radius in pixels; at density 3 this is 2.1, so a circle shrinks from 2.31 px to
     * 1.26 px as it rises.
     */
    private val dpScale = resources.displayMetrics.density * 0.7f

    @JvmField
    var frameScheduled = false
    private val frameCallback = DispatchTask(16, this)

    /**
     * Posts frameCallback only if none is pending, and removes a pending one once the view is
     * detached or hidden; both the attach and visibility hooks route through here.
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

    /**
     * The pending callback is cleared before super, so no frame runs for a detached view.
     */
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
        // pulse runs from 0 to 1 with a period of about 1.16 s (2π/5.4). It drives alpha from 0.8
        // to 1.0 and vertical scale from 0.88 to 1.06, while horizontal scale uses its own wave
        // and stays between 0.94 and 1.02.
        val pulse = (0.5 + 0.5 * sin(time * 5.4)).toFloat()
        val heatAlpha = 0.8f + 0.2f * pulse
        val scaleX = 0.94f + 0.08f * (0.5 + 0.5 * sin(time * 7.1 + 1.3)).toFloat()
        val scaleY = 0.88f + 0.18f * pulse

        flameDrawable.alpha = (255f * heatAlpha).toInt()
        canvas.save()
        // Moving the origin to the bottom centre makes scaling grow the flame upward from its
        // base; the bounds below span -w/2..w/2 horizontally and -h..0 vertically.
        canvas.translate(w / 2f, h)
        canvas.scale(scaleX, scaleY)
        flameDrawable.setBounds((-w / 2f).toInt(), (-h).toInt(), (w / 2f).toInt(), 0)
        flameDrawable.draw(canvas)
        canvas.restore()

        // 两点火心：各自向上移动，同时逐渐淡出、缩小。
        for (i in 0 until 2) {
            // progress is a repeating 0..1 ramp; mod keeps it positive. At 0 a circle sits at
            // 0.62h, and at 1 it reaches -0.10h, above the top edge. For example, with progress
            // 0.5 and pulse 1, alpha is 0.8 × 0.5 × 255 = 102.
            val progress = (time * flickerSpeeds[i] + flickerPhases[i]).mod(1.0).toFloat()
            val spread = (sin(time * 3.2 + i) * w * 0.08).toFloat()
            paint.alpha = ((0.55f + 0.25f * pulse) * (1f - progress) * 255f).toInt()
            canvas.drawCircle(
                flickerXFactors[i] * w + spread,
                h * (0.62f - 0.72f * progress),
                dpScale * (1.1f - 0.5f * progress),
                paint,
            )
        }
    }

    // 两点火心的速度、相位与横向位置比例。
    private companion object {
        /**
         * Different speeds and the 0.46 phase offset keep the two circles from rising in step.
         */
        val flickerSpeeds = doubleArrayOf(1.15, 0.92)
        val flickerPhases = doubleArrayOf(0.0, 0.46)
        val flickerXFactors = floatArrayOf(0.38f, 0.66f)
    }
}
