/*
 * Maps integer network codes to connection types. parse turns any unlisted code, such as 7, into
 * UNKNOWN.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class NetworkType(val value: Int) {
    UNKNOWN(0),
    WIFI(1),
    CELLULAR(2);

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): NetworkType {
            return valueMap[value] ?: UNKNOWN
        }
    }
}
