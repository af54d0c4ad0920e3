package io.trtc.tuikit.atomicxcore.api.view

/**
 * Fill mode for multimedia VideoView display.
 *
 * This enum defines how media content is scaled and positioned within the VideoView
 * container.
 *
 * The fill mode affects how the media content fits within the available view space,
 * determining scaling behavior when the media's aspect ratio differs from the view's
 * aspect ratio.
 *
 * ## Mode Description
 * | Value | Mode | Description | Use Case |
 * |-------|------|-------------|----------|
 * | 0 | Fill | Scale media to fill container completely | Immersive viewing |
 * | 1 | Fit | Scale media to fit container completely with letterboxing | Preserving content integrity |
 */
enum class FillMode(val value: Int) {

    /**
     * Fill mode - media content fills the entire view container.
     *
     * The media is scaled to completely fill the view container while maintaining
     * its aspect ratio. This mode may crop parts of the media that exceed the
     * container bounds, but ensures the entire container is filled.
     */
    FILL(0),

    /**
     * Fit mode - media content fits inside the view container.
     *
     * The media is scaled to fit entirely within the view container while maintaining
     * its aspect ratio. This mode preserves the complete media content but may leave
     * empty space (letterboxing) if the aspect ratios don't match.
     */
    FIT(1);

    /**
     * The integer values match the 0 and 1 in the table above, so renumbering changes what stored
     * values parse to.
     */
    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): FillMode {
            // An unknown integer falls back to FILL, so parse never returns null. For example,
            // parse(1) is FIT, and both parse(0) and parse(5) are FILL.
            return valueMap[value] ?: FILL
        }
    }
}
