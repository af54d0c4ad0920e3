/*
 * Defines the abstract operations on named conversation groups: load, create from conversation
 * IDs, delete, rename, and add or remove conversations. Callers reach one shared instance, a
 * ConversationGroupStoreImpl, through the companion object. Each operation reports through an
 * optional CompletionHandler that defaults to null.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.conversation.ConversationGroupStoreImpl

abstract class ConversationGroupStore {
    companion object {
        @JvmStatic
        val shared: ConversationGroupStore = ConversationGroupStoreImpl()
    }

    abstract val state: ConversationGroupState

    abstract fun loadGroups(completion: CompletionHandler? = null)
    abstract fun createGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler? = null)
    abstract fun deleteGroup(groupName: String, completion: CompletionHandler? = null)
    abstract fun renameGroup(oldName: String, newName: String, completion: CompletionHandler? = null)
    abstract fun addConversationsToGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler? = null)
    abstract fun deleteConversationsFromGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler? = null)
}
