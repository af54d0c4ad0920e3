/*
 * Maps integer codes to layout templates; parse looks codes up in a prebuilt map and falls back to
 * HOST_VOICE_CONNECTION, so parse(601) gives HOST_DYNAMIC_1V6 and parse(5) gives
 * HOST_VOICE_CONNECTION.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class LanriTorLayoutTemplate(val value: Int) {
    HOST_VOICE_CONNECTION(2),
    HOST_VIDEO_LANDSCAPE_FIXED_2_SEATS(400),
    HOST_DYNAMIC_GRID(600),
    HOST_DYNAMIC_1V6(601),
    HOST_VIDEO_LEFT_FOCUS_9_SEATS(602),
    HOST_VIDEO_UNIFORM_GRID_9_SEATS(603);

    companion object {
        private val valueMap: Map<Int, LanriTorLayoutTemplate> = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): LanriTorLayoutTemplate {
            return valueMap[value] ?: HOST_VOICE_CONNECTION
        }
    }
}
