/*
 * Bundles six read-only StateFlows that expose paged read-member, unread-member and reaction-user
 * lists. Each list is paired with a flag telling whether more entries remain to load. Only code in
 * this module can build one, because the constructor is internal.
 */
package io.trtc.tuikit.atomicxcore.api.message

import kotlinx.coroutines.flow.StateFlow

/**
 * The fields are vals, so a state keeps the same six flows for its lifetime, and consumers collect
 * them for updates.
 */
data class MessageActionState internal constructor(
    val readMemberList: StateFlow<List<MessageReadReceiptInfo>>,
    val hasMoreReadMembers: StateFlow<Boolean>,
    val unreadMemberList: StateFlow<List<MessageReadReceiptInfo>>,
    val hasMoreUnreadMembers: StateFlow<Boolean>,
    val reactionUserList: StateFlow<List<MessageReactionInfo>>,
    val hasMoreReactionUsers: StateFlow<Boolean>
) {
    override fun toString(): String {
        return StringBuilder()
            .append("MessageActionState(readMemberList=").append(readMemberList)
            .append(", hasMoreReadMembers=").append(hasMoreReadMembers)
            .append(", unreadMemberList=").append(unreadMemberList)
            .append(", hasMoreUnreadMembers=").append(hasMoreUnreadMembers)
            .append(", reactionUserList=").append(reactionUserList)
            .append(", hasMoreReactionUsers=").append(hasMoreReactionUsers)
            .append(")")
            .toString()
    }
}
