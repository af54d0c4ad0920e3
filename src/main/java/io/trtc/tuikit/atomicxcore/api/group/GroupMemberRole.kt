package io.trtc.tuikit.atomicxcore.api.group

/**
 * group member role
 *
 * role in group
 */
enum class GroupMemberRole(val value: Int) {

    /**
     * unknown role
     */
    UNDEFINED(0),

    /**
     * ordinary member
     */
    MEMBER(0x00C8),

    /**
     * administrator
     */
    ADMIN(0x012C),

    /**
     * owner
     */
    OWNER(0x0190);

    companion object {
        /**
         * UNDEFINED shares 0 with GroupMemberFilterRole.ALL, so parse(0) and any unlisted value
         * both give UNDEFINED.
         */
        private val valueMap = entries.associateBy { it.value }

        // Unknown values fall back to UNDEFINED
        @JvmStatic
        internal fun parse(value: Int): GroupMemberRole = valueMap[value] ?: UNDEFINED
    }
}
