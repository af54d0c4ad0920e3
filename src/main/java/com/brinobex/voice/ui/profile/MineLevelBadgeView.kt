/*
 * Draws a level badge bitmap in a 527×330 design space, scaled to fit and centred, with the level
 * number written over its right side. setBadge stores the kind and level, loads the bitmap through
 * LevelBadgeRenderer and redraws. Once a kind has been set, onSizeChanged reloads the bitmap for
 * the new width, so a setBadge call made before layout is refreshed. Nothing is drawn until a
 * bitmap exists.
 */
package com.brinobex.voice.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.tornerix.LevelBadgeRenderer
import app.profile.BadgeType
import app.ui.FontApplier

// 按 527×330 设计尺寸绘制等级徽章，等级数字叠加在徽章右侧。
class MineLevelBadgeView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {
    private var badgeKind: BadgeType? = null
    private var level = 0
    private var badgeBitmap: Bitmap? = null
    private var levelText = ""
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        typeface = FontApplier.typefaceFor(600, false)
        textAlign = Paint.Align.CENTER
        textSize = 80f
    }
    private val bounds = RectF(0f, 0f, 527f, 330f)

    fun setBadge(type: BadgeType, value: Int) {
        // A negative level is clamped to 0 for the bitmap, the text and the content description
        // alike.
        val safeLevel = value.coerceAtLeast(0)
        badgeKind = type
        level = safeLevel
        badgeBitmap = LevelBadgeRenderer.loadBadgeBitmap(
            context,
            type == BadgeType.WEALTH,
            safeLevel,
            width.takeIf { it > 0 } ?: 0,
        )
        levelText = safeLevel.toString()
        contentDescription = "${type.label}等级 $safeLevel"
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val type = badgeKind ?: return
        badgeBitmap = LevelBadgeRenderer.loadBadgeBitmap(
            context,
            type == BadgeType.WEALTH,
            level,
            w,
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = badgeBitmap ?: return
        // For example, a 1054×330 view gives scale 1, and the badge is shifted 263.5 to the right
        // to centre it.
        val scale = minOf(width / 527f, height / 330f)
        canvas.save()
        canvas.translate((width - 527f * scale) / 2f, (height - 330f * scale) / 2f)
        canvas.scale(scale, scale)
        canvas.drawBitmap(bitmap, null, bounds, bitmapPaint)

        // The size is reset on every draw because the shrink below changes it in place. Text wider
        // than 180 design units is scaled down to exactly 180, so a string 240 wide at size 80
        // drops to size 60.
        textPaint.textSize = 80f
        val textWidth = textPaint.measureText(levelText)
        if (textWidth > 180f) textPaint.textSize *= 180f / textWidth
        // This centres the text vertically on y = 177.5 at x = 420, because ascent is negative and
        // descent is positive.
        val baseline = 177.5f - (textPaint.descent() + textPaint.ascent()) / 2f
        canvas.drawText(levelText, 420f, baseline, textPaint)
        canvas.restore()
    }
}
