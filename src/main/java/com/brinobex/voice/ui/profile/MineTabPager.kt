/*
 * A ViewPager for the profile tabs that claims each gesture at touch-down. Once the finger passes
 * the touch slop, a mostly vertical drag is handed back to the parent, and a horizontal one stays
 * with the pager for paging. Its height follows the page at currentItem in pageViews, measured
 * with unbounded height, and never drops below minimumHeight.
 */
package com.brinobex.voice.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * 我的 Tab 专用 ViewPager：
 * 1. 响应左右滑动切换 Tab，纵向滑动超过阈值后交还父容器处理；
 * 2. 页高按当前页内容自适应。
 */
class MineTabPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var tracking = false
    /**
     * This list is indexed by currentItem, so its order must match the pages. When the list is
     * empty, the pager is as tall as minimumHeight.
     */
    var pageViews: List<View> = emptyList()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
                tracking = true
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (tracking) {
                val dx = abs(ev.x - lastTouchX)
                val dy = abs(ev.y - lastTouchY)
                // The choice is made once per gesture, because tracking is cleared on the first
                // move past the slop. A tie such as dx = dy = 20 counts as vertical.
                if (max(dx, dy) > touchSlop) {
                    tracking = false
                    if (dy >= dx) parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentPage = pageViews.getOrNull(currentItem)
        // The unbounded height lets the page report its full content height.
        currentPage?.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val pageHeight = currentPage?.measuredHeight ?: 0
        val height = max(minimumHeight, pageHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
