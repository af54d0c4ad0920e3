package io.trtc.tuikit.atomicxcore.api.conversation

import app.obvaria.w_2

/**
 * Holds only the group name list, wrapped in w_2.
 */
data class ConversationGroupState(
    val groupList: w_2<List<String>>
)
