package io.trtc.tuikit.atomicxcore.api.group

/**
 * Group member role filter
 *
 * Role filter used when loading group members.
 *
 * ## Relationship with GroupMemberRole
 * GroupMemberFilterRole is the filter type for GroupMemberRole
 *
 * - **GroupMemberRole**: used to represent a member's current role, containing only specific member roles
 * - **GroupMemberFilterRole**: used with [GroupMemberStore.loadMembers] to load members by role
 *
 * @see [GroupMemberStore.loadMembers]
 */
enum class GroupMemberFilterRole(val value: Int) {

    /**
     * All group members
     */
    ALL(0x0000),

    /**
     * Ordinary member
     */
    MEMBER(0x00C8),

    /**
     * Administrator
     */
    ADMIN(0x012C),

    /**
     * Owner
     *
     * The owner of the group.
     */
    OWNER(0x0190);

    /**
     * Raw values are hex: MEMBER 200, ADMIN 300 and OWNER 400, the same as GroupMemberRole, so one
     * raw role value parses with either enum.
     */
    companion object {
        /**
         * ALL is both the 0 entry and the fallback, so parse cannot tell 0 from an unlisted value
         * such as 500.
         */
        private val valueMap = entries.associateBy { it.value }

        // Unknown values fall back to ALL
        @JvmStatic
        internal fun parse(value: Int): GroupMemberFilterRole = valueMap[value] ?: ALL
    }
}
