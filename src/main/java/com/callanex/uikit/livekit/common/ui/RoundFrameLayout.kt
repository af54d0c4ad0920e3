/*
 * Clips all drawing, background and children, to a rounded rectangle. onSizeChanged stores the
 * view bounds, and every draw rebuilds the path from them and the current radius, so setRadius
 * applies at the next draw.
 */
package com.callanex.uikit.livekit.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.widget.FrameLayout
import io.trtc.tuikit.atomicx.common.util.ScreenUtil

class RoundFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    @JvmField
    val clipPath = Path()
    @JvmField
    var clipBounds: RectF? = null
    @JvmField
    var cornerRadius = ScreenUtil.dip2px(12f)

    init {
        // Keeps draw() on the drawing path; otherwise a layout without a background may be drawn
        // through dispatchDraw alone and skip the clip.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        clipPath.reset()
        // Until the first size change the bounds are null and the path stays empty, which clips
        // away all content.
        clipBounds?.let {
            clipPath.addRoundRect(it, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
        }
        val saveCount = canvas.save()
        canvas.clipPath(clipPath, Region.Op.INTERSECT)
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipBounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setRadius(radius: Int) {
        cornerRadius = radius
    }
}
