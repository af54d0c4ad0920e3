package shapes

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable

/** Plain shape backgrounds built in code. Sizes are in dp, scaled by the screen's density. */
object ShapeDrawables {
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    /** A solid fill of [color]; the caller sets its corners. */
    @JvmStatic
    fun solidColor(color: Int): GradientDrawable = GradientDrawable().apply { setColor(color) }

    /** A [fillColor] rectangle with [radiusDp] corners and, unless [strokeColor] is 0, a 1dp stroke. */
    @JvmStatic
    fun roundedRect(fillColor: Int, radiusDp: Int, strokeColor: Int): GradientDrawable = solidColor(fillColor).apply {
        cornerRadius = radiusDp * density
        if (strokeColor != 0) setStroke(maxOf(1, density.toInt()), strokeColor)
    }
}
