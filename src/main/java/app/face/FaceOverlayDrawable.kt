package app.face

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/**
 * The rounded solid backgrounds of the wallet and verification pages. Radii are in dp, scaled by
 * the screen's density.
 */
object FaceOverlayDrawable {
    /** A solid [color] fill with corners of [radiusDp]. */
    @JvmStatic
    fun create(color: Int, radiusDp: Int): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = radiusDp * Resources.getSystem().displayMetrics.density
    }

    /** The pages' main button: purple, darker when pressed and grey when disabled. */
    @JvmStatic
    fun buttonBackground(): Drawable = StateListDrawable().apply {
        addState(intArrayOf(-android.R.attr.state_enabled), create(0xFFCBC8D3.toInt(), 30))
        addState(intArrayOf(android.R.attr.state_pressed), create(0xFF655BE7.toInt(), 30))
        addState(intArrayOf(), create(0xFF766BFF.toInt(), 30))
    }
}
