package io.trtc.tuikit.atomicxcore.api.conversation

import kotlinx.coroutines.flow.StateFlow

/**
 * Holds only the group name list, wrapped in StateFlow.
 */
data class ConversationGroupState(
    val groupList: StateFlow<List<String>>
)
