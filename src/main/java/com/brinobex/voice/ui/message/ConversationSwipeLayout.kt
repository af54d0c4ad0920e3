/*
 * Lets a conversation row slide left to reveal a delete button. The touch hooks treat a drag as
 * horizontal, which this view keeps, or vertical, which goes to the parent. On release the row
 * snaps fully open or shut. The static openedLayout holds the one open row: each touch-down closes
 * any other open row, snapping open sets it, and closing, snapping shut or detaching clears it
 * only when it points at this instance.
 */
package com.brinobex.voice.ui.message

import app.report.AppUtils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView

import kotlin.math.roundToInt
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import kotlin.math.abs

/**
 * HorizontalScrollView 实现的横滑容器，用于会话消息列表，向左滑动展示删除按钮。
 * 同一时间只允许一个消息行处于展开状态。
 */
class ConversationSwipeLayout(
    context: Context, attrs: AttributeSet?
) : HorizontalScrollView(context, attrs) {

    /**
     * These are the touch-down coordinates that each move is compared against to decide the drag
     * direction.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once a move counts as horizontal and reset on every touch-down. While set, onTouchEvent
     * keeps stopping the parent from intercepting.
     */
    private var swiping = false
    private val touchSlop: Int
    /**
     * The value from init is replaced on every measure and is also the snap target and threshold.
     */
    @JvmField var deleteWidth: Int

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val density = resources.displayMetrics.density
        deleteWidth = (65f * density).toInt()  // 删除按钮宽度 65dp
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isFillViewport = false  // 禁止子视图拉伸到视口宽度，保持原始宽度
        isNestedScrollingEnabled = false  // 禁止嵌套滚动冲突
    }

    override fun onDetachedFromWindow() {
        // Clearing the static reference stops a detached row from being kept or closed later.
        if (openedLayout === this) openedLayout = null
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.btn_delete)?.let {
            val lp = it.layoutParams
            lp.width = deleteWidth
            it.layoutParams = lp
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                swiping = false
                // 仅关闭其他已展开的行，不影响当前行
                openedLayout?.let { other ->
                    if (other !== this) other.close(animated = true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY

                // Example: with touchSlop 8, dx 12 and dy 5 count as horizontal, while dx 5 and dy
                // 12 hand the gesture to the parent. Moves within the slop leave it undecided.
                if (!swiping && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
                    // 水平滑动，接管事件
                    swiping = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else if (!swiping && abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    // 垂直滑动，让给父容器
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // HorizontalScrollView still makes the interception decision; the flags above only steer
        // the parent.
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (swiping) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // Posted, so scrollX is read after super.onTouchEvent has handled this UP or
                // CANCEL.
                post {
                    val scrollX = scrollX
                    // Example: with deleteWidth 130, a release past 65 px opens to 130; anything
                    // else returns to 0.
                    if (scrollX > deleteWidth / 2) {
                        smoothScrollTo(deleteWidth, 0)
                        // Other rows are not closed here; they close on the next touch-down.
                        openedLayout = this
                    } else {
                        smoothScrollTo(0, 0)
                        if (openedLayout === this) openedLayout = null
                    }
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    fun close(animated: Boolean) {
        if (animated) {
            smoothScrollTo(0, 0)
        } else {
            scrollTo(0, 0)
        }
        if (openedLayout === this) openedLayout = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        AppUtils.applyScaledLayout(this, width)
        val density = AppViewport.unit(resources, width)
        // Rounded from the viewport unit, this replaces the truncated density-based value from
        // init.
        deleteWidth = (density * 65f).roundToInt()
        // Sets the content row to the measured width so that it alone spans the visible area. A
        // width of 0 is skipped.
        findViewById<View>(R.id.row_conversation)?.let { row ->
            if (width > 0 && row.layoutParams.width != width) {
                row.layoutParams = row.layoutParams.apply { this.width = width }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w <= 0) return
        findViewById<View>(R.id.row_conversation)?.let { row ->
            if (row.layoutParams.width != w) {
                row.layoutParams = row.layoutParams.apply { this.width = w }
                // Called during layout, so an explicit requestLayout is needed for the new width
                // to take effect.
                row.requestLayout()
            }
        }
    }

    companion object {
        /** 全局唯一打开的消息行，用于互斥关闭 */
        @JvmField var openedLayout: ConversationSwipeLayout? = null

        /** The same open row, under the name ClickListener kind 28 uses. */
        var openLayout: ConversationSwipeLayout?
            get() = openedLayout
            set(value) { openedLayout = value }
    }
}
