package com.callanex.uikit.livekit.lantaren.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import app.lantaren.ui.BottomSheetController

/**
 * Holds the room inbox's list (livekit_lantaren_message_list_panel's inbox_content). A downward
 * drag that starts while the list is at its top moves the sheet through [motion] instead of the
 * list; on release the sheet settles (dismisses or springs back) with the release speed.
 */
class RoomInboxListContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The inbox sheet's controller, set by RoomInboxFragment once the sheet is built. */
    var motion: BottomSheetController? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var lastY = 0f
    private var dragging = false
    private var velocityTracker: VelocityTracker? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                if (!dragging && motion != null && dy > touchSlop && !canListScrollUp(this)) {
                    dragging = true
                    lastY = ev.rawY
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val controller = motion ?: return super.onTouchEvent(event)
        if (!dragging) return super.onTouchEvent(event)
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Screen positions: the list moves with the sheet it drags.
                controller.dragBy((event.rawY - lastY).toInt())
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocity = if (event.actionMasked == MotionEvent.ACTION_UP) tracker.yVelocity else 0f
                BottomSheetController.settle(controller, velocity, false, 2)
                tracker.recycle()
                velocityTracker = null
                dragging = false
            }
        }
        return true
    }

    /** Whether some visible child under this view can still scroll toward its top. */
    private fun canListScrollUp(view: View): Boolean {
        if (view !== this && view.visibility == View.VISIBLE && view.canScrollVertically(-1)) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (canListScrollUp(view.getChildAt(i))) return true
            }
        }
        return false
    }
}
