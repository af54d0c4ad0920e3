/*
 * Extends a ConstraintLayout so it paints a soft coloured glow behind chosen child views before
 * the children themselves are drawn. The halo entries are built lazily on first use by
 * BranchingInvoker. Each entry holds an anchor view, a cached alpha mask, the size that mask was
 * built for, an offset array and a color. A mask is rebuilt only when its anchor's size changes
 * and is reused on every other frame. A global-layout listener is registered only while the view
 * is attached. After inflation, the ll_relation child is pushed down when the system font scale is
 * above 1.
 */
package com.brinobex.voice.ui.play

import app.auction.ui.ViewHolder
import app.image.decode.BranchingInvoker
import app.ui.GlobalLayoutDispatcher
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brinobex.voice.R
import kotlin.math.roundToInt

/** ConstraintLayout that draws a blurred glow behind each of its halo views. */
class AuctionStageLayout(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs) {

    @Suppress("UNCHECKED_CAST")
    private val halos: List<ViewHolder> by lazy(BranchingInvoker(22, this) as () -> List<ViewHolder>)
    private val haloPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val location = IntArray(2)
    private val offset = IntArray(2)
    private val layoutListener = GlobalLayoutDispatcher(1, this)

    /** The window position of the seat icon the "my bid" card lines up with (GlobalLayoutDispatcher kind 1). */
    val iconLocation: IntArray get() = location

    /** This layout's own window position, for the same alignment. */
    val selfLocation: IntArray get() = offset

    override fun dispatchDraw(canvas: Canvas) {
        for (halo in halos) {
            val viewHolder = halo
            val anchorView = viewHolder.view
            // Hidden or zero-sized anchors are skipped, since createBitmap throws on a zero width
            // or height.
            if (anchorView.visibility != View.VISIBLE || anchorView.width == 0 || anchorView.height == 0) {
                continue
            }
            val haloOffset = viewHolder.location
            // Rebuild the blurred alpha mask only when the anchor's size changes.
            if (viewHolder.offsetX != anchorView.width || viewHolder.offsetY != anchorView.height) {
                // In this code offsetX and offsetY hold the width and height the mask was last
                // built for, not a position.
                viewHolder.offsetX = anchorView.width
                viewHolder.offsetY = anchorView.height
                val bitmap =
                    Bitmap.createBitmap(anchorView.width, anchorView.height, Bitmap.Config.ARGB_8888)
                val bitmapCanvas = Canvas(bitmap)
                // The background is copied through its constant state, so the anchor's own
                // drawable keeps its bounds. The anchor must have a background that has a constant
                // state, or the !! throws.
                val drawable = anchorView.background.constantState!!.newDrawable(resources)
                drawable.setBounds(0, 0, anchorView.width, anchorView.height)
                drawable.draw(bitmapCanvas)
                // The blur radius scales with the anchor's width, so a 100 px wide anchor gets a
                // 14 px blur.
                val tmpPaint = Paint().apply {
                    maskFilter =
                        BlurMaskFilter(anchorView.width * 0.14f, BlurMaskFilter.Blur.NORMAL)
                }
                // Blurring makes the mask larger than the view, so extractAlpha writes into
                // haloOffset where the mask must be drawn relative to the original bitmap. That
                // offset is added to the anchor's left and top when drawing.
                viewHolder.cachedBitmap =
                    bitmap.extractAlpha(tmpPaint, haloOffset)
                // The full-colour bitmap is needed only to produce the mask, so it is released at
                // once.
                bitmap.recycle()
            }
            // An alpha-only bitmap is filled with the paint color, so viewIndex decides the glow's
            // color.
            haloPaint.color = viewHolder.viewIndex
            val cachedBitmap = viewHolder.cachedBitmap
            if (cachedBitmap != null) {
                canvas.drawBitmap(
                    cachedBitmap,
                    (anchorView.left + haloOffset[0]).toFloat(),
                    (anchorView.top + haloOffset[1]).toFloat(),
                    haloPaint
                )
            }
        }
        // Children are drawn after the halos, which keeps each glow behind its view.
        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so it never outlives the window.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only enlarged fonts add margin, because scales below 1 are clamped to 0. For example,
        // fontScale 1.3 at density 3 adds 3 × 32 × 0.3 = 28.8, which rounds to 29 px.
        val extraHeight =
            (resources.configuration.fontScale - 1f).coerceAtLeast(0f)
        val layout = findViewById<View>(R.id.ll_relation)
        val currentParams =
            layout.layoutParams as ConstraintLayout.LayoutParams
        val height = resources.displayMetrics.density * 32 * extraHeight
        currentParams.topMargin += height.roundToInt()
        layout.layoutParams = currentParams
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
