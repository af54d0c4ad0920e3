/*
 * Lists the reverb presets with their integer codes and converts a code back to a preset.
 */
package io.trtc.tuikit.atomicxcore.api.device

/**
 * 音频混响类型
 */
enum class AudioReverbType(val value: Int) {
    /**
     * 无混响
     */
    NONE(0),
    /**
     * KTV
     */
    KTV(1),
    /**
     * 小房间
     */
    SMALL_ROOM(2),
    /**
     * 大会堂
     */
    AUDITORIUM(3),
    /**
     * 低沉
     */
    DEEP(4),
    /**
     * 洪亮
     */
    LOUD(5),
    /**
     * 金属
     */
    METALLIC(6),
    /**
     * 磁性
     */
    MAGNETIC(7);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Unknown codes, for example 8, map to NONE; 7 gives MAGNETIC.
         */
        @JvmStatic
        fun parse(value: Int): AudioReverbType = valueMap[value] ?: NONE
    }
}
