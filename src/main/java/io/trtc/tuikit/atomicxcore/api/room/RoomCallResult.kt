package io.trtc.tuikit.atomicxcore.api.room

enum class RoomCallResult(val value: Int) {
    /** Success. */
    SUCCESS(0),

    /** Already in calling. */
    ALREADY_IN_CALLING(1),

    /** Already in room. */
    ALREADY_IN_ROOM(2);

    companion object {
        /**
         * Codes must stay unique; associateBy keeps only the last entry for a repeated code.
         */
        private val valueMap: Map<Int, RoomCallResult> = values().associateBy { it.value }

        /** Unknown values fall back to SUCCESS. */
        @JvmStatic
        fun parse(value: Int): RoomCallResult {
            // Any code outside 0..2 reads as SUCCESS, so an unrecognized result looks like
            // success.
            return valueMap[value] ?: SUCCESS
        }
    }
}
