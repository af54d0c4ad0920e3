/*
 * Lays out the red-packet send card by hand. onMeasure derives a scale unit from the width and
 * sizes the card. It then computes a fixed rectangle for each of five children, measures each
 * child exactly and stores its rectangle in childBounds, and onLayout places each child at its
 * stored rectangle. onFinishInflate separately scales the scroll content's view tree once by
 * screen width. Because layout replays only what measure recorded, onLayout depends on onMeasure
 * having run first.
 */
package com.brinobex.voice.lantaren.redpacket

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.moment.comment.MomentUtils
import app.task.CommonUtils
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import kotlin.math.roundToInt

/**
 * 发红包表单。按屏幕宽度换算缩放单位，子视图按固定设计尺寸手动测量和摆放；
 * 高度不足时隐藏背景图，改用纯色圆角底。
 */
class RedPacketSendForm(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    /**
     * Insertion-ordered, so children are laid out in the order onMeasure recorded them; cleared at
     * the start of every measure pass.
     */
    private val childBounds = linkedMapOf<View, Rect>()
    private val density = resources.displayMetrics.density

    override fun onFinishInflate() {
        super.onFinishInflate()
        val scroll = findViewById<View>(R.id.red_packet_form_scroll)
        // A ratio, not a width: 1080 px at density 2.75 is about 392.7dp, and 392.7 / 440 ≈ 0.89.
        val screenWidthDp = resources.displayMetrics.widthPixels / (density * IPHONE_WIDTH_DP)
        MomentUtils.scaleViewTree(scroll, screenWidthDp)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A zero size, as an unspecified spec can give, falls back to the screen width; height
        // likewise falls back to 600dp.
        val specWidth = MeasureSpec.getSize(widthMeasureSpec).takeIf { it > 0 }
            ?: resources.displayMetrics.widthPixels
        val unit = AppViewport.unit(resources, specWidth)
        val cardWidth = scaleUnit(unit, CARD_WIDTH_DP)
        val specHeight = MeasureSpec.getSize(heightMeasureSpec).takeIf { it > 0 }
            ?: (CARD_HEIGHT_FALLBACK_DP * density).roundToInt()
        // The card height is the smallest of the scaled 576 units, the parent's offer and the
        // list-sheet dimension.
        val cardHeight = minOf(
            scaleUnit(unit, CARD_HEIGHT_DP),
            specHeight,
            resources.getDimensionPixelSize(R.dimen.voice_room_list_sheet_height),
        )

        // With a unit of 2 the compact threshold is 960 px, so a 900 px card is narrow while a
        // 1152 px card is not.
        val narrowCard = cardHeight < scaleUnit(unit, CARD_COMPACT_HEIGHT_DP)
        findViewById<View>(R.id.red_packet_form_art).visibility = if (narrowCard) View.INVISIBLE else View.VISIBLE
        // A narrow card hides the art and draws a solid rounded fill instead; a tall card sets no
        // background.
        background = if (narrowCard) {
            CommonUtils.createSolidBackground(EMPTY_FIELD_COLOR).apply {
                cornerRadius = scaleUnit(unit, 24).toFloat()
            }
        } else {
            null
        }

        childBounds.clear()
        // Positions work up from the bottom: with unit 2 and a 900 px narrow card, the button
        // block is 16 + 140 = 156, submit starts at 744, the hint at 744 − 86 = 658, and the
        // scroll runs from 96 to 650.
        val buttonTotalHeight = scaleUnit(unit, if (narrowCard) NARROW_SUBMIT_GAP_DP else 66) +
            scaleUnit(unit, SUBMIT_H_DP)
        val submitTop = (cardHeight - buttonTotalHeight).coerceAtLeast(0)
        val hintHeight = scaleUnit(unit, HINT_H_DP)
        val hintTop = (submitTop - scaleUnit(unit, 43)).coerceAtLeast(0)
        val scrollTop = scaleUnit(unit, if (narrowCard) NARROW_SCROLL_TOP_DP else SCROLL_TOP_DP)
        val scrollBottom = hintTop - scaleUnit(unit, SCROLL_HINT_GAP_DP)
        measureChild(R.id.red_packet_form_art, left = 0, top = 0, width = cardWidth, height = cardHeight)
        // If the hint sits above scrollTop the difference turns negative, so the height is clamped
        // to 1 px.
        measureChild(
            R.id.red_packet_form_scroll,
            left = scaleUnit(unit, SCROLL_LEFT_DP),
            top = scrollTop,
            width = scaleUnit(unit, SCROLL_WIDTH_DP),
            height = (scrollBottom - scrollTop).coerceAtLeast(1),
        )
        measureChild(
            R.id.tv_red_packet_hint,
            left = scaleUnit(unit, FORM_LEFT_DP),
            top = hintTop,
            width = scaleUnit(unit, FORM_WIDTH_DP),
            height = hintHeight,
        )
        measureChild(
            R.id.btn_submit,
            left = scaleUnit(unit, FORM_LEFT_DP),
            top = submitTop,
            width = scaleUnit(unit, FORM_WIDTH_DP),
            height = scaleUnit(unit, SUBMIT_H_DP),
        )
        // Pinned to the top-right corner of the card.
        measureChild(
            R.id.btn_dialog_cancel,
            left = cardWidth - scaleUnit(unit, CANCEL_SIZE_DP),
            top = 0,
            width = scaleUnit(unit, CANCEL_SIZE_DP),
            height = scaleUnit(unit, CANCEL_SIZE_DP),
        )
        setMeasuredDimension(cardWidth, cardHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Coordinates are relative to this view, and the bounds passed in are not used.
        childBounds.forEach { (child, rect) ->
            child.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    private fun measureChild(id: Int, left: Int, top: Int, width: Int, height: Int) {
        val child = findViewById<View>(id)
        // Every rectangle is at least 1 px in each direction, so the exact specs never carry a
        // zero or negative size.
        val rect = Rect(left, top, left + width.coerceAtLeast(1), top + height.coerceAtLeast(1))
        childBounds[child] = rect
        child.measure(
            MeasureSpec.makeMeasureSpec(rect.width(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(rect.height(), MeasureSpec.EXACTLY),
        )
    }

    private fun scaleUnit(unit: Float, dp: Int): Int = (dp * unit).roundToInt()

    companion object {
        private const val IPHONE_WIDTH_DP = 440f
        private const val CARD_WIDTH_DP = 384
        private const val CARD_HEIGHT_DP = 576
        private const val CARD_COMPACT_HEIGHT_DP = 480
        private const val CARD_HEIGHT_FALLBACK_DP = 600
        private const val SUBMIT_H_DP = 70
        private const val SCROLL_TOP_DP = 217
        private const val NARROW_SCROLL_TOP_DP = 48
        private const val NARROW_SUBMIT_GAP_DP = 8
        private const val SCROLL_LEFT_DP = 45
        private const val SCROLL_WIDTH_DP = 293
        private const val SCROLL_HINT_GAP_DP = 4
        private const val HINT_H_DP = 40
        private const val FORM_LEFT_DP = 40
        private const val FORM_WIDTH_DP = 304
        private const val CANCEL_SIZE_DP = 44
        private val EMPTY_FIELD_COLOR = 0xFFFAD5DF.toInt()
    }
}
