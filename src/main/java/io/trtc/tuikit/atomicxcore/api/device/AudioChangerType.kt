/*
 * Lists the voice changer presets, each tied to a fixed integer code, and maps codes back to
 * presets.
 */
package io.trtc.tuikit.atomicxcore.api.device

/**
 * 音频变声类型
 */
enum class AudioChangerType(val value: Int) {
    /**
     * 关闭变声
     */
    NONE(0),
    /**
     * 儿童
     */
    CHILD(1),
    /**
     * 小女孩
     */
    LITTLE_GIRL(2),
    /**
     * 大叔
     */
    MAN(3),
    /**
     * 重金属
     */
    HEAVY_METAL(4),
    /**
     * 感冒
     */
    COLD(5),
    /**
     * 外国人
     */
    FOREIGNER(6),
    /**
     * 困兽
     */
    TRAPPED_BEAST(7),
    /**
     * 死肥仔
     */
    FATSO(8),
    /**
     * 强电流
     */
    STRONG_CURRENT(9),
    /**
     * 重机械
     */
    HEAVY_MACHINERY(10),
    /**
     * 空灵
     */
    ETHEREAL(11);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Looks up the code in the map built once from entries; an unknown code such as 12 or -1
         * falls back to NONE, while 3 gives MAN.
         */
        @JvmStatic
        fun parse(value: Int): AudioChangerType = valueMap[value] ?: NONE
    }
}
