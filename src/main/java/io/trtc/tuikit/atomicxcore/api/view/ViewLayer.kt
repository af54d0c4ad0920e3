package io.trtc.tuikit.atomicxcore.api.view

/**
 * View layer
 */
enum class ViewLayer(val value: Int) {
    // Top layer
    FOREGROUND(0),

    // Bottom layer, displayed as background
    BACKGROUND(1);

    /**
     * Any value other than 0 or 1 parses to FOREGROUND, so bad input renders on the top layer.
     */
    companion object {
        private val valueMap: Map<Int, ViewLayer> = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): ViewLayer = valueMap[value] ?: FOREGROUND
    }
}
