/*
 * Draws a coupon ticket behind the LinearLayout's children: a rounded rectangle with semicircular
 * notches cut from the top and bottom edges at 31.75% of the width, and a dashed vertical line
 * joining them. All sizes scale with the width against a 400-unit base, and the highlighted flag
 * picks one of two colour sets.
 */
package com.brinobex.voice.ui.mall

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.brinobex.voice.core.network.UserCouponView

/** 优惠券卡片容器，负责绘制票券轮廓背景（上下两侧带缺口）和虚线分割线。 */
class CouponTicketLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * One Paint serves both the fill and the dashed stroke, so each pass sets its own style and
     * path effect.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ticketPath = Path()
    private val notchPath = Path()
    /**
     * Read only in onDraw, so a change shows after the next invalidate().
     */
    var highlighted = true

    init {
        // Without this, a LinearLayout skips onDraw and the ticket would never paint.
        setWillNotDraw(false)
    }
    override fun onDraw(canvas: Canvas) {
        // Example: width 800 gives xScale 2, notches at x = 254, corner radius 36 and notch radius
        // 28.
        val xScale = width / 400f
        val notchX = width * 0.3175f
        val outerRadius = 18 * xScale
        val innerRadius = 14 * xScale

        ticketPath.reset()
        ticketPath.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), outerRadius, outerRadius, Path.Direction.CW)
        notchPath.reset()
        notchPath.addCircle(notchX, 0f, innerRadius, Path.Direction.CW)
        notchPath.addCircle(notchX, height.toFloat(), innerRadius, Path.Direction.CW)
        // Each circle is centred on an edge, so DIFFERENCE removes only the half lying inside the
        // rectangle, leaving a semicircular bite.
        ticketPath.op(notchPath, Path.Op.DIFFERENCE)

        paint.color = if (highlighted) Color.rgb(233, 243, 255) else Color.rgb(239, 239, 245)
        paint.style = Paint.Style.FILL
        paint.pathEffect = null
        canvas.drawPath(ticketPath, paint)

        paint.color = if (highlighted) 0xFFD4D8F7.toInt() else 0xFFD7D7DF.toInt()
        paint.strokeWidth = xScale
        // Dash and gap are 2 units each, and the stroke is 1 unit wide.
        paint.pathEffect = DashPathEffect(floatArrayOf(2 * xScale, 2 * xScale), 0f)
        val lineInset = 15 * xScale
        // The 15-unit inset keeps the line clear of the 14-unit notches.
        canvas.drawLine(notchX, lineInset, notchX, height - lineInset, paint)
        paint.pathEffect = null

        super.onDraw(canvas)
    }

    companion object {

        const val STATE_DEFAULT = 0

        @JvmStatic
        fun bindDiscountVisibility(
            valueView: View,
            coupon: UserCouponView,
            discountView: View
        ) {
            // Exactly one of the two views is visible: valueView when discountCoin is 600,
            // discountView for any other value.
            val isDiscount100 = coupon.discountCoin == 600L
            valueView.visibility =
                if (isDiscount100) View.VISIBLE else View.GONE
            discountView.visibility =
                if (coupon.discountCoin != 600L) View.VISIBLE else View.GONE
        }
    }
}
