package io.trtc.tuikit.atomicxcore.api.message

import app.obvaria.w_2

/**
 * The constructor is internal, so only this module builds states. Each list has its own hasMore
 * flag, so the two are kept as separate fields.
 */
data class MessageActionState internal constructor(
    val readMemberList: w_2<List<MessageReadReceiptInfo>>,
    val hasMoreReadMembers: w_2<Boolean>,
    val unreadMemberList: w_2<List<MessageReadReceiptInfo>>,
    val hasMoreUnreadMembers: w_2<Boolean>,
    val reactionUserList: w_2<List<MessageReactionInfo>>,
    val hasMoreReactionUsers: w_2<Boolean>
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
