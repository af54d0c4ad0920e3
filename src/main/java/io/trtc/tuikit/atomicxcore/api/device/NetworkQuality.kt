/*
 * Maps integer quality codes 0 to 6 onto named levels. parse returns UNKNOWN for any code outside
 * that set, such as 9.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class NetworkQuality(val value: Int) {
    UNKNOWN(0),
    EXCELLENT(1),
    GOOD(2),
    POOR(3),
    BAD(4),
    VERY_BAD(5),
    DOWN(6);

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): NetworkQuality {
            return valueMap[value] ?: UNKNOWN
        }
    }
}
