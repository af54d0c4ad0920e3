/*
 * Maps integer codes to the microphone, camera and screen-share device kinds.
 */
package io.trtc.tuikit.atomicxcore.api.device

/**
 * Device Type
 *
 */
enum class DeviceType(val value: Int) {
    /**
     * Microphone
     */
    MICROPHONE(0),

    /**
     * Camera
     */
    CAMERA(1),

    /**
     * Screen share
     */
    SCREEN_SHARE(2);

    companion object {
        private val valueMap = values().associateBy { it.value }

        /**
         * Unknown codes fall back to MICROPHONE, so parse(5) returns MICROPHONE rather than null.
         */
        @JvmStatic
        fun parse(value: Int): DeviceType = valueMap[value] ?: MICROPHONE
    }
}
