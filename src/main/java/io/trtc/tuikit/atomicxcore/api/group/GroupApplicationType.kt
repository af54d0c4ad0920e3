/*
 * Maps the integer group application type codes to enum constants that say who must approve.
 */
package io.trtc.tuikit.atomicxcore.api.group

/**
 * 申请类型
 */
enum class GroupApplicationType(val value: Int) {
    /** 加群申请需要管理员审批 */
    JOIN_APPROVED_BY_ADMIN(0),
    /** 邀请进群申请需要被邀请者审批 */
    INVITE_APPROVED_BY_INVITEE(1),
    /** 邀请进群申请需要管理员审批 */
    INVITE_APPROVED_BY_ADMIN(2);

    companion object {
        /**
         * The lookup table is keyed by each constant's value and built once.
         */
        private val valueMap = entries.associateBy { it.value }

        /**
         * Unknown codes fall back to JOIN_APPROVED_BY_ADMIN, so parse(7) returns it.
         */
        @JvmStatic
        internal fun parse(value: Int): GroupApplicationType =
            valueMap[value] ?: JOIN_APPROVED_BY_ADMIN
    }
}
