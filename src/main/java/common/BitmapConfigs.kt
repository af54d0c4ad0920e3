package common

import android.graphics.Bitmap
import android.os.Build

/** Bitmap configs an animated drawable can't use for its frame buffer. */
object BitmapConfigs {
    /** HARDWARE bitmaps can't be drawn into, so frames fall back to ARGB_8888. */
    fun isUnsupported(config: Bitmap.Config?): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
