package io.trtc.tuikit.atomicx.theme.tokens

/** The colours of a theme. */
data class ColorTokens(
    /** A primary button while pressed or active. */
    val buttonColorPrimaryActive: Int = 0xFF1C66E5.toInt()
)
