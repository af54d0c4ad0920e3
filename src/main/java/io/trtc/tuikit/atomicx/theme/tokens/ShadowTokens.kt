/*
 * Pairs a small and a medium ShadowStyle into one value, with a preset that standard() builds.
 */
package io.trtc.tuikit.atomicx.theme.tokens

data class ShadowTokens(
    val smallShadow: ShadowStyle,
    val mediumShadow: ShadowStyle,
) {
    companion object {
        /**
         * Builds a new preset on each call: the medium shadow doubles the small one's elevation (2
         * to 4), y (2 to 4) and radius (4 to 8), and keeps x at zero.
         */
        fun standard(): ShadowTokens = ShadowTokens(
            smallShadow = ShadowStyle(
                elevation = 2f,
                color = 0x1F00_0000.toInt(),
                x = 0f,
                y = 2f,
                radius = 4f,
            ),
            mediumShadow = ShadowStyle(
                elevation = 4f,
                color = 0x2900_0000.toInt(),
                x = 0f,
                y = 4f,
                radius = 8f,
            ),
        )
    }
}
