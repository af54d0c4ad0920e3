/*
 * Maps integer codes 0 to 3 onto music playback states, with parse falling back to IDLE.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class MusicPlayStatus(val value: Int) {
    /**
     * Stopped
     */
    IDLE(0),

    /**
     * Playing
     */
    PLAYING(1),

    /**
     * Paused
     */
    PAUSED(2),

    /**
     * Loading
     */
    LOADING(3);

    companion object {
        private val valueMap = values().associateBy { it.value }

        /**
         * Any code outside the lookup table resolves to IDLE, so parse(7) returns IDLE.
         */
        @JvmStatic
        fun parse(value: Int): MusicPlayStatus = valueMap[value] ?: IDLE
    }
}
