/*
 * Turns gestures on a floating call view into taps and drags. A single tap is forwarded as a click
 * on the floating view. A scroll shifts the view's end and top ConstraintLayout margins, and only
 * applies the move while the view stays fully inside the container.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

internal class FloatViewDragListener(
    private val floatView: FrameLayout,
    private val container: CallFloatView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        floatView.performClick()
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Offsets are measured from the gesture's first event, and a missing e1 counts as 0. In
        // left-to-right layouts, dragging right (larger x) must shrink the end margin, so the sign
        // flips for RTL.
        val diffX = if (container.isLayoutRtl) e2.x - (e1?.x ?: 0f) else (e1?.x ?: 0f) - e2.x
        val diffY = e2.y - (e1?.y ?: 0f)

        val layoutParams = floatView.layoutParams as ConstraintLayout.LayoutParams
        // For example, an end margin of 40 with a diffX of -10.6 gives 29, because toInt truncates
        // toward zero.
        val nextEndMargin = (layoutParams.marginEnd + diffX).toInt()
        val nextTopMargin = (layoutParams.topMargin + diffY).toInt()
        // Move only while the view stays fully inside the container
        if (nextEndMargin in 0..(container.width - floatView.width) &&
            nextTopMargin in 0..(container.height - floatView.height)
        ) {
            layoutParams.marginEnd = nextEndMargin
            layoutParams.topMargin = nextTopMargin
            floatView.layoutParams = layoutParams
        }
        return true
    }
}
