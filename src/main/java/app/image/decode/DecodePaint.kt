package app.image.decode

import android.graphics.Paint

/** The paint a decoded bitmap is redrawn with when it is flipped or rotated. */
object DecodePaint {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}
