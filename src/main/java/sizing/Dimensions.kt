package sizing

import coil.size.Dimension
import coil.size.Scale
import coil.size.pxOrElse

/** A requested side in pixels; an undefined side counts as unbounded in the direction [scale] fills. */
object Dimensions {
    fun toPixels(dimension: Dimension, scale: Scale): Int = dimension.pxOrElse {
        when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
