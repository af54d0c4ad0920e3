package io.trtc.tuikit.atomicxcore.api.contact

/**
 * FriendApplicationType
 *
 * Types of friend applications
 */
enum class FriendApplicationType(val value: Int) {
    /*
     * Received friend applications (i.e., others applied to you).
     */
    RECEIVED(0x1),

    /*
     * Sent friend applications (i.e., you applied to others).
     */
    SENT(0x2),

    /*
     * Both received and sent friend applications.
     */
    BOTH(0x3);

    /**
     * BOTH equals RECEIVED or SENT combined: 0x1 | 0x2 = 0x3.
     */
    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        internal fun parse(value: Int): FriendApplicationType {
            // Any unlisted value, such as 0 or 4, becomes RECEIVED instead of throwing.
            return valueMap[value] ?: RECEIVED
        }
    }
}
