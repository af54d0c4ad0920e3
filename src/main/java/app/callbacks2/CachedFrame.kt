package app.callbacks2

import android.graphics.Bitmap

/** A seat frame's first SVGA frame drawn once (256 by 256), with the inner avatar area parsed from the movie. */
class CachedFrame(val bitmap: Bitmap, val frameInfo: InnerGeometry?)
