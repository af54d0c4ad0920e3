/*
 * Names the two audio output routes by integer code and parses codes back.
 */
package io.trtc.tuikit.atomicxcore.api.device

/**
 * 音频路由类型
 */
enum class AudioRoute(val value: Int) {
    /**
     * 扬声器
     */
    SPEAKERPHONE(0),
    /**
     * 听筒
     */
    EARPIECE(1);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Only code 1 yields EARPIECE; 0 and any unknown code yield SPEAKERPHONE.
         */
        @JvmStatic
        fun parse(value: Int): AudioRoute = valueMap[value] ?: SPEAKERPHONE
    }
}
