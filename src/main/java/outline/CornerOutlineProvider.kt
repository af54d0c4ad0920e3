/*
 * Gives the view its outline from its current width and height whenever the outline is asked for,
 * either as a centered circle or as a full rounded rectangle.
 */
package outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to a circle ([isCircle]) or to corners of [cornerPx] pixels. */
class CornerOutlineProvider(private val isCircle: Boolean, private val cornerPx: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        if (isCircle) {
            // The circle takes the shorter side and is centered on the longer one: a 200x100 view
            // gets an oval from (50,0) to (150,100).
            val size = minOf(width, height)
            val left = (width - size) / 2
            val top = (height - size) / 2
            outline.setOval(left, top, left + size, top + size)
        } else {
            outline.setRoundRect(0, 0, width, height, cornerPx.toFloat())
        }
    }
}
