package bitmaps

import android.graphics.Bitmap
import android.os.Build

/** Bitmap configs a decoder can't draw into. */
object ConfigChecks {
    /** True for HARDWARE: its pixels can't be redrawn, so a flip or rotation needs ARGB_8888. */
    fun requiresFallback(config: Bitmap.Config?): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
