package render

import android.graphics.PixelFormat

/** What a drawable reports as its opacity: the frame's own, or a fixed one. */
enum class Opacity(val pixelFormat: Int?) {
    UNCHANGED(null),
    TRANSLUCENT(PixelFormat.TRANSLUCENT),
    OPAQUE(PixelFormat.OPAQUE),
}
