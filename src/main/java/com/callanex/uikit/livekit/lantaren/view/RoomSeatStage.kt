package com.callanex.uikit.livekit.lantaren.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.GlobalLayoutDispatcher

/**
 * The room's seat container (root layout's seat_grid_container). While [allowsCompactLayout] says
 * so, its height is capped at [b], which GlobalLayoutDispatcher kind 2 keeps clear of the chat
 * area above the quick phrases on every layout pass.
 */
class RoomSeatStage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The room view's compact-layout check (true lets the stage cap its height). */
    var allowsCompactLayout: Function0<*>? = null

    /** [allowsCompactLayout] as the layout listener reads it. */
    @JvmField
    val a: () -> Boolean = { allowsCompactLayout?.invoke() == true }

    /** The height cap in pixels; unbounded until the layout listener sets one. */
    @JvmField
    var b: Int = Int.MAX_VALUE

    private val heightCap = GlobalLayoutDispatcher(2, this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(heightCap)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(heightCap)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var spec = heightMeasureSpec
        if (b != Int.MAX_VALUE) {
            val size = MeasureSpec.getSize(spec)
            val mode = MeasureSpec.getMode(spec)
            spec = if (mode == MeasureSpec.UNSPECIFIED) {
                MeasureSpec.makeMeasureSpec(b, MeasureSpec.AT_MOST)
            } else {
                MeasureSpec.makeMeasureSpec(minOf(size, b), if (mode == MeasureSpec.EXACTLY) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST)
            }
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
