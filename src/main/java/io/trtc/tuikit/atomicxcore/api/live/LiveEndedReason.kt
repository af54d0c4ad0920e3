package io.trtc.tuikit.atomicxcore.api.live

/// Live Ended Reason
enum class LiveEndedReason(val value: Int) {
    /// Ended by host
    ENDED_BY_HOST(1),
    /// Ended by server
    ENDED_BY_SERVER(2);

    companion object {
        private val valueMap = LiveEndedReason.values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): LiveEndedReason {
            // Any value not in valueMap, including unknown future codes, parses as ENDED_BY_HOST.
            return valueMap[value] ?: LiveEndedReason.ENDED_BY_HOST
        }
    }
}
