/*
 * Wraps one scrollable child inside a ViewPager2 and decides, during interception, whether the
 * pager may take the gesture. On touch down it blocks ancestor interception if the child can
 * scroll along the pager's axis at all. On each move past the touch slop, it releases cross-axis
 * gestures to ancestors; for same-axis gestures it keeps them blocked only while the child can
 * still scroll that way. The host never intercepts for itself: it returns the FrameLayout default
 * and only toggles its parent's disallow flag.
 */
package com.brinobex.voice.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

// 嵌套在 ViewPager2 中的可滚动子 View 的宿主：子 View 还能沿 ViewPager2 方向滚动时，
// 阻止上层拦截手势；子 View 滚到尽头或手势方向不同时，再交还给上层。
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    // 系统触摸 slop：位移超过它才判定手势方向。
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The touch-down point; each move is measured from it.
     */
    private var downX = 0f
    private var downY = 0f

    // 沿父链向上查找最近的 ViewPager2。
    private val parentViewPager: ViewPager2?
        get() {
            // The search starts at the direct parent, and the result is null when no ancestor is a
            // ViewPager2.
            var candidate: View? = parent as? View
            while (candidate != null && candidate !is ViewPager2) {
                candidate = candidate.parent as? View
            }
            return candidate as? ViewPager2
        }

    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    // delta 为手指位移，内容的滚动方向与之相反，故取 -sign(delta)。
    fun canScroll(delta: Float, orientation: Int): Boolean {
        // Example: the finger moves left with delta -20, so direction is 1 and the check is
        // whether the content can scroll further right. A delta of 0 gives direction 0.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val vp = parentViewPager
        if (vp != null) {
            val orientation = vp.orientation
            // 子 View 在两个方向上都滚不动时不干预。
            if (canScroll(-1f, orientation) || canScroll(1f, orientation)) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = e.x
                        downY = e.y
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = e.x - downX
                        val dy = e.y - downY
                        val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                        // 沿 ViewPager2 方向的位移减半计算。
                        val scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                        val scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f
                        // Example in a horizontal pager: dx 40 and dy 25 give a scaledDx of 20 and
                        // a scaledDy of 25, so the move counts as vertical and ancestors may
                        // intercept.
                        if (scaledDx > touchSlop || scaledDy > touchSlop) {
                            if (isVpHorizontal == (scaledDy > scaledDx)) {
                                // 手势与 ViewPager2 方向垂直：允许上层拦截。
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // 与 ViewPager2 同方向：子 View 还能滚动就不让上层拦截。
                                parent.requestDisallowInterceptTouchEvent(
                                    canScroll(if (isVpHorizontal) dx else dy, orientation),
                                )
                            }
                        }
                    }
                }
            }
        }
        // Interception itself is left to FrameLayout; this method only adjusts the parent's
        // disallow flag.
        return super.onInterceptTouchEvent(e)
    }
}
