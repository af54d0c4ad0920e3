package app.luckywheel

import android.app.Activity
import android.graphics.RectF
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.lantaren.ui2.UiFactory
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Children are placed in a designWidth x designHeight coordinate space, scaled uniformly to fit
 * and then offset.
 */
open class LuckyWheelLayout(
    host: Activity,
    val designHeight: Float,
    val designWidth: Float = 440f,
    val centerVertically: Boolean = false
) : FrameLayout(host) {
    val ui = UiFactory(host)
    private val wheelItems = arrayListOf<Slot>()
    private var scale = 1f
    private var offsetX = 0f
    private var offsetY = 0f

    /** The items placed so far, under the name the Java wheel views read (cleared before a re-layout). */
    @JvmField
    val placements: ArrayList<Slot> = wheelItems

    /**
     * The constructor the Java wheel views call: [defaults] is Kotlin's default-argument mask, bit
     * 0x4 takes the default [designWidth], bit 0x8 the default [centerVertically].
     */
    constructor(host: Activity, designHeight: Float, designWidth: Float, centerVertically: Boolean, defaults: Int) : this(
        host,
        designHeight,
        if (defaults and 0x4 != 0) 440f else designWidth,
        if (defaults and 0x8 != 0) false else centerVertically,
    )

    init {
        isClickable = true
        clipChildren = true
    }

    /** A centered text of design size [size] for [place] (the addText of the Java wheel views). */
    fun createText(size: Float, color: Int, text: String, bold: Boolean): TextView = addText(text, size, color, bold)

    /** Places [view] at the design bounds, as [addItem]. */
    fun place(view: View, left: Float, top: Float, width: Float, height: Float, spanWidth: Boolean) =
        addItem(view, left, top, width, height, spanWidth)

    companion object {
        /** [layout]'s [addImage], in the static form the Java wheel views call. */
        @JvmStatic
        fun addImage(layout: LuckyWheelLayout, resourceId: Int, left: Float, top: Float, width: Float, height: Float): ImageView =
            layout.addImage(resourceId, left, top, width, height)
    }

    fun addImage(resourceId: Int, left: Float, top: Float, width: Float, height: Float): ImageView =
        ImageView(context).apply {
            setImageResource(resourceId)
            scaleType = ImageView.ScaleType.FIT_XY
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            addItem(this, left, top, width, height, false)
        }

    fun addText(value: String, size: Float, color: Int = -1, bold: Boolean = false): TextView =
        ui.createText(value, size.toInt(), color, bold).apply {
            gravity = Gravity.CENTER
            // The design text size is stored as a Float, which addItem reads back for rescaling.
            tag = size
            minimumHeight = 0
            minimumWidth = 0
        }

    fun addItem(view: View, left: Float, top: Float, width: Float, height: Float, spanWidth: Boolean) {
        val bounds = RectF(left, top, width + left, height + top)
        // Text views carry their design text size in the tag so it can be rescaled on measure.
        val textSize = (view as? TextView)?.tag as? Float
        wheelItems.add(Slot(view, bounds, textSize, spanWidth))
        // These params are placeholders, since onMeasure and onLayout size and place every child
        // from its bounds.
        addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Uses the scale and offsets from the last onMeasure, so measuring must happen first.
     */
    final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (slot in wheelItems) {
            // Full-width items start at x 0 and are measured to the whole width.
            val x = if (slot.spanWidth) 0 else (slot.bounds.left * scale + offsetX).roundToInt()
            val y = (slot.bounds.top * scale + offsetY).roundToInt()
            val view = slot.view
            view.layout(x, y, view.measuredWidth + x, view.measuredHeight + y)
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredW = View.MeasureSpec.getSize(widthMeasureSpec)
        val measuredH = View.MeasureSpec.getSize(heightMeasureSpec)
        // Takes the spec sizes whatever the mode, so the parent must supply real bounds.
        setMeasuredDimension(measuredW, measuredH)
        // Example: 1080x1300 with a 440x600 design gives min(2.4545, 2.1667) = 2.1667. Then
        // offsetX = (1080 - 953.3) / 2, about 63 px.
        scale = min(measuredW / designWidth, measuredH / designHeight)
        offsetX = (measuredW - designWidth * scale) / 2f
        // Centered vertically when requested, otherwise aligned to the bottom.
        offsetY = (measuredH - designHeight * scale) / (if (centerVertically) 2f else 1f)
        for (slot in wheelItems) {
            val view = slot.view
            slot.textSize?.let {
                (view as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, it * scale)
            }
            // Every child is forced to exactly its scaled bounds, ignoring its own size wishes.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    if (slot.spanWidth) measuredW else (slot.bounds.width() * scale).roundToInt(),
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec((slot.bounds.height() * scale).roundToInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }
}
