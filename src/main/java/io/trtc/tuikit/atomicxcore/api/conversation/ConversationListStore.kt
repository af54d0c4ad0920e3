/*
 * Declares the conversation list operations as an abstract API. Callers get an instance from
 * create, collect the flows in state, and call actions that report the outcome through optional
 * completion handlers. Paging is split between loadConversations, which takes an optional option,
 * and loadMoreConversations, which takes none.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.impl.conversation.ConversationListStoreImpl

abstract class ConversationListStore {
    abstract val state: ConversationListState

    companion object {
        @JvmStatic
        fun create(conversationGroup: String? = null): ConversationListStore {
            // Every call builds a new ConversationListStoreImpl and passes the group through
            // unchanged, so null is a valid argument.
            return ConversationListStoreImpl(conversationGroup)
        }
    }

    /**
     * The handler is required here, unlike in the other actions, because the result is delivered
     * through onSuccess.
     */
    abstract fun getConversationInfo(conversationID: String, completion: GetConversationInfoCompletionHandler)
    abstract fun setConversationDraft(conversationID: String, draft: String?, completion: CompletionHandler? = null)
    /**
     * A single markType may carry several flags joined with ConversationMarkType.or, and it
     * applies to every ID in the list.
     */
    abstract fun markConversation(conversationIDList: List<String>, markType: ConversationMarkType, enable: Boolean, completion: CompletionHandler? = null)
    abstract fun setReceiveMessageOpt(conversationID: String, opt: ReceiveMessageOption, completion: CompletionHandler? = null)
    abstract fun pinConversation(conversationID: String, pin: Boolean, completion: CompletionHandler? = null)
    abstract fun deleteConversation(conversationID: String, completion: CompletionHandler? = null)
    abstract fun loadConversations(option: ConversationLoadOption? = null, completion: CompletionHandler? = null)
    abstract fun loadMoreConversations(completion: CompletionHandler? = null)
    abstract fun clearConversationMessages(conversationID: String, completion: CompletionHandler? = null)
    abstract fun clearConversationUnreadCount(conversationID: String, completion: CompletionHandler? = null)
}
