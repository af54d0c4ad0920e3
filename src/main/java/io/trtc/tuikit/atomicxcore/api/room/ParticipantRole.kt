/*
 * Participant roles keyed by integer code, from OWNER at 0 to GENERAL_USER at 2.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class ParticipantRole(val value: Int) {
    OWNER(0),
    ADMIN(1),
    GENERAL_USER(2);

    companion object {
        @JvmStatic
        fun parse(value: Int): ParticipantRole = _valueMap[value] ?: GENERAL_USER
        private val _valueMap: Map<Int, ParticipantRole> = ParticipantRole.values().associateBy { it.value }
    }
}
