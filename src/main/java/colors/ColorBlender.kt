package colors

import androidx.core.graphics.ColorUtils

/**
 * Mixes two colors by a fraction, as the gift wall's tab labels fade while the pager scrolls:
 * blend(from, 0f, to) is from, blend(from, 1f, to) is to.
 */
object ColorBlender {
    @JvmStatic
    fun blend(from: Int, fraction: Float, to: Int): Int =
        ColorUtils.blendARGB(from, to, fraction.coerceIn(0f, 1f))
}
