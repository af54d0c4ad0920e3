/*
 * Wraps the message page background in GlowDrawable. On every measure, it resizes the header and
 * the tab list's top margin from a unit derived from the content width, then runs the normal
 * LinearLayout measure. Layout params are reassigned only when a value differs, so measuring again
 * with the same width changes nothing.
 */
package com.brinobex.voice.ui.message

import app.report.AppUtils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import app.wallet.withdraw.GlowDrawable
import kotlin.math.roundToInt
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import kotlin.math.ceil

/**
 * 消息首页容器，使用 GlowDrawable 包装页面背景，
 * 并按视口宽度调整标题栏高度和消息列表的上边距。
 */
class MessageHomeLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        // mutate() keeps changes to this drawable from reaching other users of the same resource.
        val baseBg = requireNotNull(context.getDrawable(R.drawable.message_background)).mutate()
        background = GlowDrawable(this, baseBg)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Clamped to at least 1 so a zero or unspecified width still yields a positive size.
        val contentWidth = (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight).coerceAtLeast(1)
        AppUtils.applyScaledLayout(this, contentWidth)
        val unit = AppViewport.unit(resources, contentWidth)
        // The views are not null-checked, so the inflated layout must contain all four ids.
        val header = findViewById<View>(R.id.message_header)
        val tvTitle = findViewById<TextView>(R.id.message_home_title)
        val fontMetrics = tvTitle.paint.fontMetrics
        val headerMin = (48 * unit).roundToInt()
        // Example: ascent -30 and descent 8.4 give 38.4, rounded up to 39.
        val lineHeight = ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()).toFloat().toInt()
        // Example: unit 2 and line height 39 give max(96, 40 + 39), which is 96.
        val headerHeight = maxOf(headerMin, (20 * unit).roundToInt() + lineHeight)
        if (header.layoutParams.height != headerHeight) {
            header.layoutParams = header.layoutParams.apply { height = headerHeight }
        }
        val tabContainer = findViewById<View>(R.id.tab_msg)
        val bannerVisible = findViewById<View>(R.id.notification_permission_banner).visibility == View.VISIBLE
        // The margin is 16 units when the notification banner is visible and 8 otherwise.
        val tabTopMargin = ((if (bannerVisible) 16 else 8) * unit).roundToInt()
        (tabContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            if (lp.topMargin != tabTopMargin) {
                lp.topMargin = tabTopMargin
                tabContainer.layoutParams = lp
            }
        }
        // Runs after the params change so the new sizes apply in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val STATE_DEFAULT = 0
    }
}
