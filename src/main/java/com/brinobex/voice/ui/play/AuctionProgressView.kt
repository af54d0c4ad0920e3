/*
 * Draws a three-stage auction progress strip in a 260×60 design space that is scaled to fit the
 * view. A start node, a middle node and an end node are joined by two line segments, with rounded
 * gradient labels around them. The caller sets status and highlighted and then has to call
 * invalidate, because neither property redraws the view on its own. The first stage is always lit
 * and the middle one follows highlighted. The end node and the second segment light up when status
 * is FLOPPED or SETTLED. One Paint is shared by every step, so each step sets the color it needs.
 */
package com.brinobex.voice.ui.play

import androidx.core.content.res.ResourcesCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.brinobex.voice.R

/**
 * 竞价进度条：按 260×60 设计坐标绘制三个节点、连线与阶段胶囊标签。
 */
class AuctionProgressView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /** 拍卖状态；为 FLOPPED 或 SETTLED 时点亮终点 */
    var status: String? = null
    /** 是否已进入第二阶段（拍拍环节） */
    var highlighted: Boolean = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.pingfang_sc)
        textAlign = Paint.Align.CENTER
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 按 260×60 设计尺寸等比缩放并水平居中。
        val s = Math.min(width / 260f, height / 60f)
        // A zero-sized view gives s = 0, and this return exits before save, so no restore is left
        // unmatched.
        if (s <= 0f) return
        canvas.save()
        // For example, a 520×60 view gives s = min(2, 1) = 1, so the 260-wide drawing is shifted
        // 130 to the right. No vertical offset is applied, so any extra height stays empty below
        // the drawing.
        val offX = (width - 260f * s) / 2f
        canvas.translate(offX, 0f)
        canvas.scale(s, s)
        val isOk = status == "FLOPPED" || status == "SETTLED"

        paint.strokeWidth = 1f
        paint.color = if (highlighted) 0xFF905BFF.toInt() else 0xFF42335E.toInt()
        canvas.drawLine(35f, 30f, 131f, 30f, paint)
        paint.color = if (isOk) 0xFF905BFF.toInt() else 0xFF42335E.toInt()
        canvas.drawLine(131f, 30f, 226f, 30f, paint)
        drawDot(canvas, 35f, true)
        drawDot(canvas, 131f, highlighted)
        drawDot(canvas, 226f, isOk)

        drawLabel(canvas, "1.嘉宾设置", 0f, 1f, 70f, true)
        drawLabel(canvas, "2.拍拍环节", 96f, 1f, 70f, highlighted)
        // Both end labels are 37 wide and centred on the end node at x = 226, which puts their
        // left edge at 207.5. They sit at y = 1 and y = 39, above and below the line at y = 30,
        // and each lights only for its own status.
        drawLabel(canvas, "流拍", 226f - 37f / 2f, 1f, 37f, status == "FLOPPED")
        drawLabel(canvas, "成交", 226f - 37f / 2f, 39f, 37f, status == "SETTLED")
        canvas.restore()
    }

    private fun drawDot(canvas: Canvas, cx: Float, active: Boolean) {
        paint.color = if (active) 0xFFFFFFFF.toInt() else 0xFF42335E.toInt()
        canvas.drawCircle(cx, 30f, 3.1f, paint)
        if (active) {
            paint.color = 0xFF905BFF.toInt()
            canvas.drawCircle(cx, 30f, 2.2f, paint)
        }
    }

    private fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float, w: Float, active: Boolean) {
        paint.color = if (active) 0xFFE5D1FF.toInt() else 0xFFAAA2BC.toInt()
        canvas.drawRoundRect(x, y, x + w, y + 20f, 10f, 10f, paint)
        val border = if (active) 0xFF805CB6.toInt() else 0xFF534964.toInt()
        val mid = if (active) 0xFF51317F.toInt() else 0xFF2C243E.toInt()
        paint.color = 0xFFFFFFFF.toInt()
        paint.shader = LinearGradient(0f, y, 0f, y + 20f, intArrayOf(border, mid, border), null, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(x + 0.85f, y + 0.85f, x + w - 0.85f, y + 19.15f, 9.5f, 9.5f, paint)
        // The gradient shader has to be cleared before the text is drawn, or the text would be
        // filled with the border gradient too.
        paint.shader = null
        paint.textSize = 11f
        canvas.drawText(text, x + w / 2f, y + 10f - (paint.descent() + paint.ascent()) / 2f, paint)
    }
}
