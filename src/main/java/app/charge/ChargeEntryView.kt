/*
 * Shows a paged ViewPager2 with a row of dots and moves itself along every 4 seconds while
 * conditions allow. The adapter, the page change callback and autoScrollRunnable all receive this
 * view. Each event that can change a condition calls scheduleAutoScroll: touch, expansion, detach,
 * visibility and window focus. scheduleAutoScroll drops any pending run and posts a new one only
 * when canAutoScroll is true.
 */
package app.charge

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.adapter.MultiTypeListAdapter
import app.ui.common.DispatchingLambda
import app.ui.support.TaskRunnable
import kotlin.math.roundToInt
import paging.PageChangeCallback

/**
 * Charge entry view
 */
class ChargeEntryView(
    context: Context,
    listener: DispatchingLambda
) : FrameLayout(context) {
    @JvmField
    val pager = ViewPager2(context)
    @JvmField
    val dotsLayout = LinearLayout(context).apply { gravity = 17 }
    @JvmField
    val adapter = MultiTypeListAdapter(this, context, listener, 1)
    /**
     * True while item 1 is present. setExpanded keeps this flag in step with the adapter's insert
     * and remove notifications.
     */
    @JvmField
    var expanded = false
    @JvmField
    val accessibilityManager: AccessibilityManager = context.getSystemService("accessibility") as AccessibilityManager
    /**
     * Set by onVisibilityAggregated and cleared on detach. It starts false, so auto scroll waits
     * until the view is first reported visible.
     */
    @JvmField
    var visible = false
    /**
     * True between an action 0 event and an action 1 or 3 event in dispatchTouchEvent. While it is
     * true, auto scroll is blocked.
     */
    @JvmField
    var touching = false
    @JvmField
    val autoScrollRunnable = TaskRunnable(16, this)

    init {
        pager.adapter = adapter
        val pagerParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The 9 dp bottom margin keeps the pager clear of the 8 dp dot strip added next.
        pagerParams.bottomMargin = dpToPx(9)
        addView(pager, pagerParams)
        addView(dotsLayout, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(8), 80))
        pager.registerOnPageChangeCallback(PageChangeCallback(2, this))
    }

    /**
     * Check if auto scroll is allowed
     */
    fun canAutoScroll(): Boolean = expanded && visible && hasWindowFocus() && !touching && pager.scrollState == 0 && !accessibilityManager.isTouchExplorationEnabled

    /**
     * Convert dp to pixel
     */
    fun dpToPx(dp: Int): Int = (resources.displayMetrics.density * dp).roundToInt()

    /**
     * Update dots
     */
    fun updateDots(position: Int) {
        dotsLayout.removeAllViews()
        // When collapsed, the strip is left empty.
        if (!expanded) return
        // There are always two dots. The dot at position is 9 dp wide instead of 4 dp and uses the
        // other colour, so position 1 gives a narrow first dot and a wide second dot.
        for (i in 0 until 2) {
            val dot = View(context)
            val drawable = GradientDrawable().apply {
                cornerRadius = dpToPx(3).toFloat()
                setColor(if (position == i) -7976754 else -3622440)
            }
            dot.background = drawable
            val dotParams = LinearLayout.LayoutParams(dpToPx(if (position == i) 9 else 4), dpToPx(4))
            dotParams.marginStart = dpToPx(2)
            dotParams.marginEnd = dpToPx(2)
            dotsLayout.addView(dot, dotParams)
        }
    }

    /**
     * Schedule auto scroll
     */
    fun scheduleAutoScroll() {
        // Removing first means at most one run is ever pending. Repeated events restart the 4 s
        // delay instead of stacking runs.
        removeCallbacks(autoScrollRunnable)
        if (canAutoScroll()) {
            postDelayed(autoScrollRunnable, 4000L)
        }
    }

    /**
     * Dispatch touch event
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // touching is updated before scheduleAutoScroll so the reschedule sees the new state. The
        // event is then passed on unchanged.
        when (ev.actionMasked) {
            0 -> {
                touching = true
                scheduleAutoScroll()
            }
            1, 3 -> {
                touching = false
                scheduleAutoScroll()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Set expanded state
     */
    fun setExpanded(expand: Boolean) {
        if (expand == expanded) return
        // Moves to page 0 without animation before item 1 is removed, so the pager is not left on
        // a removed item.
        if (!expand) {
            pager.setCurrentItem(0, false)
        }
        // updateDots and scheduleAutoScroll below both read expanded, so it must be set first.
        expanded = expand
        if (expand) {
            adapter.notifyItemInserted(1)
        } else {
            adapter.notifyItemRemoved(1)
        }
        updateDots(pager.getCurrentItem())
        scheduleAutoScroll()
    }

    /**
     * Called when detached from window
     */
    override fun onDetachedFromWindow() {
        // With both flags cleared, a view that is attached again waits for a fresh visibility
        // report before scrolling.
        visible = false
        touching = false
        removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    /**
     * Called when visibility is aggregated
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        visible = isVisible
        scheduleAutoScroll()
    }

    /**
     * Called when window focus changes
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // hasWindowFocus is part of canAutoScroll, so gaining focus can start the timer and losing
        // it cancels the timer.
        scheduleAutoScroll()
    }
}
