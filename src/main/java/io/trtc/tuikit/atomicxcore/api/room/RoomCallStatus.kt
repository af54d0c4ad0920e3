package io.trtc.tuikit.atomicxcore.api.room

enum class RoomCallStatus(val value: Int) {
    /** No call. */
    NONE(0),

    /** Calling. */
    CALLING(1),

    /** Timeout. */
    TIMEOUT(2),

    /** Rejected. */
    REJECTED(3);

    companion object {
        /**
         * Codes must stay unique; associateBy keeps only the last entry for a repeated code.
         */
        private val valueMap: Map<Int, RoomCallStatus> = values().associateBy { it.value }

        /** Unknown values fall back to NONE. */
        @JvmStatic
        fun parse(value: Int): RoomCallStatus {
            // Any code outside 0..3 reads as NONE, the same as no call.
            return valueMap[value] ?: NONE
        }
    }
}
