/*
 * Converts integer codes to participant statuses, with a lookup table built once from the enum's
 * entries.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RoomParticipantStatus(val value: Int) {
    SCHEDULED(1),
    IN_CALLING(2),
    CALL_TIMEOUT(3),
    CALL_REJECTED(4),
    IN_ROOM(5);

    companion object {
        /**
         * Keyed by each constant's code; the codes 1 to 5 are distinct, so each one maps to
         * exactly one constant.
         */
        private val valueMap = entries.associateBy(RoomParticipantStatus::value)

        /**
         * Any code not in the map, such as 0 or 6, parses to SCHEDULED instead of throwing or
         * returning null.
         */
        @JvmStatic
        fun parse(value: Int): RoomParticipantStatus = valueMap[value] ?: SCHEDULED
    }
}
