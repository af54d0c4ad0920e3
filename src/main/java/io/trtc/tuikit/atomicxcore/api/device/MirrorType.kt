package io.trtc.tuikit.atomicxcore.api.device

/**
 * Camera mirror mode
 *
 */
enum class MirrorType(val value: Int) {
    /**
     * Automatic mode
     */
    AUTO(0),

    /**
     * Enable mirror
     */
    ENABLE(1),

    /**
     * Disable mirror
     */
    DISABLE(2);

    companion object {
        private val valueMap = values().associateBy { it.value }

        /**
         * An unknown value falls back to AUTO instead of throwing; for example, parse(-1) returns
         * AUTO.
         */
        @JvmStatic
        fun parse(value: Int): MirrorType = valueMap[value] ?: AUTO
    }
}
