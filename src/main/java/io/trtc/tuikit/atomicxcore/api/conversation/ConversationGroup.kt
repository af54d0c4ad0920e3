/*
 * Maps each of four conversation group kinds to its fixed string identifier.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

enum class ConversationGroup(val value: String) {
    C2C("_c2c_"),
    GROUP("_group_"),
    HAS_UNREAD_COUNT("_hasUnreadCount_"),
    HAS_GROUP_AT_INFO("_hasGroupAtInfo_");
}
