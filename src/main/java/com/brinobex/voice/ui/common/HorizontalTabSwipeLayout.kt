/*
 * Detects a horizontal swipe over its content and reports it through onTabSwipe: 1 for a leftward
 * swipe and -1 for a rightward one. Both onInterceptTouchEvent and onTouchEvent record the down
 * point and pass moves to resolveDirection, which locks a direction once movement passes the touch
 * slop. Once the direction is HORIZONTAL, interception takes the rest of the gesture from the
 * children. A second pointer forces VERTICAL, so a multi-touch gesture can never count as a swipe.
 */
package com.brinobex.voice.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import ui.CueEntry
import kotlin.math.abs
import kotlin.math.max

open class HorizontalTabSwipeLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Receives +1 or -1 once per qualifying swipe, when the finger lifts.
     */
    var onTabSwipe: ((Int) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var direction = CueEntry.UNDECIDED

    init {
        isClickable = true
    }

    /**
     * Decides the direction once per gesture, with vertical winning ties. Example with slop 16: dx
     * 30 and dy 20 gives HORIZONTAL (30 > 26), while dx 30 and dy 25 stays undecided until the
     * finger moves further.
     */
    private fun resolveDirection(event: MotionEvent) {
        if (event.pointerCount != 1) {
            direction = CueEntry.VERTICAL
            return
        }
        if (direction != CueEntry.UNDECIDED) return
        val dx = abs(event.x - downX)
        val dy = abs(event.y - downY)
        when {
            dy > touchSlop && dy >= dx -> direction = CueEntry.VERTICAL
            dx > touchSlop && dx > dy * 1.3f -> {
                direction = CueEntry.HORIZONTAL
                // A horizontal swipe owns the gesture; keep ancestors from intercepting it.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                direction = CueEntry.UNDECIDED
            }
            MotionEvent.ACTION_POINTER_DOWN -> direction = CueEntry.VERTICAL
            MotionEvent.ACTION_MOVE -> resolveDirection(event)
        }
        // Returning true steals the gesture from the children, which receive a cancel; later
        // events then arrive at onTouchEvent.
        return direction == CueEntry.HORIZONTAL
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                direction = CueEntry.UNDECIDED
            }
            MotionEvent.ACTION_POINTER_DOWN -> direction = CueEntry.VERTICAL
            MotionEvent.ACTION_MOVE -> resolveDirection(event)
            MotionEvent.ACTION_CANCEL -> direction = CueEntry.UNDECIDED
            MotionEvent.ACTION_UP -> {
                val deltaX = event.x - downX
                val deltaY = event.y - downY
                // The threshold is the larger of 48 dp and 12% of the width. On a 1080 px wide
                // view at density 3, that is max(144, 129.6) = 144 px.
                val threshold = max(48f * resources.displayMetrics.density, width * 0.12f)
                if (direction == CueEntry.HORIZONTAL &&
                    abs(deltaX) >= threshold &&
                    abs(deltaX) > abs(deltaY) * 1.3f
                ) {
                    onTabSwipe?.invoke(if (deltaX < 0f) 1 else -1)
                } else if (direction == CueEntry.UNDECIDED) {
                    // A tap fires only when no direction was decided; a VERTICAL gesture, or a
                    // HORIZONTAL one that falls short of the threshold, ends with no action.
                    super.performClick()
                }
                // Resets the direction so the next gesture starts fresh even if no ACTION_DOWN
                // reset runs first.
                direction = CueEntry.UNDECIDED
            }
        }
        // Consume every event so the whole gesture reaches this layout.
        return true
    }
}
