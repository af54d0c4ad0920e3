package io.trtc.tuikit.atomicxcore.api.view

/**
 * Volume level
 */
enum class VolumeLevel(val value: Int) {
    /// Mute, volume is 0
    Mute(0),

    /// Low volume
    Low(1),

    /// Medium volume
    Medium(2),

    /// High volume
    High(3),

    /// Peak volume
    Peak(4);

    /**
     * Unknown values parse to Low, not Mute. For example, parse(9) and parse(-1) both return Low.
     */
    companion object {
        private val valueMap: Map<Int, VolumeLevel> = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): VolumeLevel = valueMap[value] ?: Low
    }
}
