/*
 * Mirrors the current user's conversation group names in a state flow and forwards group edits to
 * the IM SDK's conversation manager. Each edit passes a callback that, on success, first applies
 * the matching change to the local list and only then calls the completion, so observers already
 * see the new list when the completion runs. On failure the list is left as it was, and the SDK's
 * code and description reach the completion. loadGroups replaces the whole list; create, delete
 * and rename patch it.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroupState
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroupStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The user's own conversation groups, by name, as the IM SDK keeps them. The list changes only
 * after the SDK confirms a change.
 */
internal class ConversationGroupStoreImpl : ConversationGroupStore() {
    /**
     * Empty until loadGroups succeeds. Only the SDK callbacks below write it.
     */
    private val groupList = MutableStateFlow<List<String>>(emptyList())

    override val state = ConversationGroupState(groupList.asStateFlow())

    override fun loadGroups(completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().getConversationGroupList(object : V2TIMValueCallback<List<String>> {
            override fun onSuccess(groups: List<String>?) {
                groupList.value = groups.orEmpty()
                completion?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                completion?.onFailure(code, desc ?: "")
            }
        })
    }

    /**
     * The name is appended only when absent, so creating a group whose name is already listed
     * leaves the list unchanged.
     */
    override fun createGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().createConversationGroup(groupName, conversationIDList, valueCallback(completion) {
            groupList.update { if (groupName in it) it else it + groupName }
        })
    }

    override fun deleteGroup(groupName: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().deleteConversationGroup(groupName, callback(completion) {
            groupList.update { it - groupName }
        })
    }

    /**
     * Order is kept: the renamed group stays at oldName's position in the list.
     */
    override fun renameGroup(oldName: String, newName: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().renameConversationGroup(oldName, newName, callback(completion) {
            groupList.update { list -> list.map { if (it == oldName) newName else it } }
        })
    }

    /**
     * Which conversations belong to a group is not mirrored in groupList, so these two calls
     * change nothing locally on success.
     */
    override fun addConversationsToGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().addConversationsToGroup(groupName, conversationIDList, valueCallback(completion) {})
    }

    override fun deleteConversationsFromGroup(groupName: String, conversationIDList: List<String>, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().deleteConversationsFromGroup(groupName, conversationIDList, valueCallback(completion) {})
    }

    private fun callback(completion: CompletionHandler?, applied: () -> Unit) = object : V2TIMCallback {
        override fun onSuccess() {
            applied()
            completion?.onSuccess()
        }

        override fun onError(code: Int, desc: String?) {
            completion?.onFailure(code, desc ?: "")
        }
    }

    // The per-conversation results are not read: the SDK's success is the group's.
    private fun valueCallback(completion: CompletionHandler?, applied: () -> Unit) = object : V2TIMValueCallback<Any?> {
        override fun onSuccess(result: Any?) {
            applied()
            completion?.onSuccess()
        }

        override fun onError(code: Int, desc: String?) {
            completion?.onFailure(code, desc ?: "")
        }
    }
}
