package io.trtc.tuikit.atomicxcore.api.group

/**
 * Group event (sealed class)
 */
sealed class GroupEvent {

    /**
     * Quit from a group
     *
     * @property groupID Group ID
     */
    data class OnQuitFromGroup(
        val groupID: String
    ) : GroupEvent()

    /**
     * Kicked from a group
     *
     * @property groupID Group ID
     * @property opUser Operator
     */
    data class OnKickedFromGroup(
        val groupID: String,
        val opUser: GroupMember
    ) : GroupEvent()

    /**
     * Group was dismissed
     *
     * @property groupID Group ID
     * @property opUser Operator
     */
    data class OnGroupDismissed(
        val groupID: String,
        val opUser: GroupMember
    ) : GroupEvent()

    /**
     * Received a join application
     *
     * @property groupID Group ID
     * @property member Applicant
     * @property opReason Application reason (optional parameter)
     */
    data class OnReceiveJoinApplication(
        val groupID: String,
        val member: GroupMember,
        val opReason: String? = null
    ) : GroupEvent()

    /**
     * Join application processed
     *
     * @property groupID Group ID
     * @property opUser Operator
     * @property opResult Operation result
     * @property opReason Operation reason (optional parameter)
     */
    data class OnApplicationProcessed(
        val groupID: String,
        val opUser: GroupMember,
        val opResult: Boolean,
        val opReason: String? = null
    ) : GroupEvent()
}
