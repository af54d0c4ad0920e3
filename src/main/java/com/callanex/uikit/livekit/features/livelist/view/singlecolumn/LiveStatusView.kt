/*
 * Draws the card's bar mark from the pixel heights in b, each bar standing on the bottom edge.
 * While attached, an endless linear 0-to-1 animator of 900 ms hands each frame to
 * AnimatorUpdateDispatcher kind 2, and detaching cancels it.
 */
package com.callanex.uikit.livekit.features.livelist.view.singlecolumn

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.textfield.AnimatorUpdateDispatcher

/**
 * The "live" mark of a live list card: three bars that rise and fall while attached. [b] holds
 * the bars' heights in pixels; [a] turns dp into pixels.
 */
class LiveStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    @JvmField
    val b = FloatArray(3)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFFFFF.toInt() }
    private var animator: ValueAnimator? = null

    /**
     * Example: 6 dp on a density-3 screen gives 18 px.
     */
    fun a(dp: Float): Float = dp * resources.displayMetrics.density

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val wave = ValueAnimator.ofFloat(0f, 1f)
        wave.duration = 900L
        wave.repeatCount = ValueAnimator.INFINITE
        wave.interpolator = LinearInterpolator()
        wave.addUpdateListener(AnimatorUpdateDispatcher(2, this))
        // Kept so that detaching can cancel it. Each attach builds a new animator.
        animator = wave
        wave.start()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // The width splits into five equal slots, and bars fill slots 0, 2 and 4. At 50 px wide,
        // each bar is 10 px and starts at x 0, 20 and 40.
        val barWidth = width / 5f
        for (i in b.indices) {
            val left = i * 2 * barWidth
            // A height of 0 draws an empty rect.
            canvas.drawRect(left, height - b[i], left + barWidth, height.toFloat(), paint)
        }
    }
}
