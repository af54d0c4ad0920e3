package app.callbacks2

import android.graphics.Matrix
import android.graphics.RectF
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.math.max

/**
 * app.ui.dispatch's parseSvgaFrameInfo for the player's own movie (what SVGAParser hands the seat
 * frame loader): the first frame of the sprite keyed "inner" measured against the movie's viewBox,
 * in units of the viewBox's larger side; null when a piece is absent or a size is not positive.
 */
fun parseSvgaFrameInfo(item: SVGAVideoEntity): InnerGeometry? {
    val entity = item.entity ?: return null
    val params = entity.params ?: return null
    val parentW = params.viewBoxWidth ?: return null
    val parentH = params.viewBoxHeight ?: return null
    val descriptor = entity.sprites?.firstOrNull { it.imageKey == "inner" }?.frames?.firstOrNull() ?: return null
    val layout = descriptor.layout ?: return null
    val w = layout.width ?: return null
    val h = layout.height ?: return null
    if (listOf(w, h, parentW, parentH).any { it.isInfinite() || it.isNaN() || it <= 0f }) return null
    val px = layout.x ?: 0f
    val py = layout.y ?: 0f
    val rect = RectF(px, py, px + w, py + h)
    descriptor.transform?.let { t ->
        val matrix = Matrix()
        matrix.setValues(floatArrayOf(t.a ?: 1f, t.c ?: 0f, t.tx ?: 0f, t.b ?: 0f, t.d ?: 1f, t.ty ?: 0f, 0f, 0f, 1f))
        matrix.mapRect(rect)
    }
    if (rect.width() <= 0f || rect.height() <= 0f) return null
    val parentSize = max(parentW, parentH)
    val diameter = max(rect.width(), rect.height()) / parentSize
    val offX = (rect.centerX() - parentW / 2f) / parentSize
    val offY = (rect.centerY() - parentH / 2f) / parentSize
    if (listOf(diameter, offX, offY).any { it.isInfinite() || it.isNaN() }) return null
    return InnerGeometry(diameter, offX, offY)
}
