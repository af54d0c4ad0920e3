package io.trtc.tuikit.atomicxcore.api.live

/// Live Kicked Out Reason
enum class LiveKickedOutReason(val value: Int) {
    /// Kicked out by room admin
    BY_ADMIN(0),

    /// Kicked out due to logged-in on other device
    BY_LOGGED_ON_OTHER_DEVICE(1),

    /// Kicked out due to server kick out
    BY_SERVER(2),

    /// Kicked out due to network disconnected
    FOR_NETWORK_DISCONNECTED(3),

    /// Kicked out because join room status is invalid during offline
    FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE(4),

    /// Kicked out because count of joined rooms exceed limit
    FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT(5);

    companion object {
        /**
         * Built once from the enum entries, keyed by value, for constant-time lookup in parse.
         */
        private val valueMap = LiveKickedOutReason.values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): LiveKickedOutReason {
            // Unknown values fall back to BY_ADMIN, which is also the entry for 0.
            return valueMap[value] ?: BY_ADMIN
        }
    }
}
