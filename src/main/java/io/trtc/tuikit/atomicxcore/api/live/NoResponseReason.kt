/*
 * Maps integer codes to no-response reasons; parse turns an unmatched code, such as -1, into
 * TIMEOUT.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class NoResponseReason(val value: Int) {
    TIMEOUT(0),
    ALREADY_SEATED(1);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): NoResponseReason {
            return valueMap[value] ?: TIMEOUT
        }
    }
}
