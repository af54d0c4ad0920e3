/*
 * Holds a filtered, paged view of the IM SDK's conversation list in the state flows that
 * ConversationListState exposes. loadConversations sets the option and starts again from sequence
 * 0. loadMoreConversations appends the next page from the nextSeq the previous page left. Between
 * loads, the conversation listener patches the list: new or changed conversations go to the front
 * if they still pass belongs, deleted IDs are removed, and the SDK's unread total is republished.
 * The draft, mark, pin, receive-option and clear calls only forward to the SDK and report its
 * result, without editing the list.
 */
package io.trtc.tuikit.atomicxcore.impl.conversation

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMConversationListener
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroup
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListState
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListStore
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationLoadOption
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationMarkType
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType
import io.trtc.tuikit.atomicxcore.api.conversation.GetConversationInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ReceiveMessageOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The conversations of one conversation group (every conversation when the group is null, or only
 * those with the load option's mark), loaded page by page from the IM SDK and kept current by its
 * conversation events, with the total unread count.
 */
internal class ConversationListStoreImpl(private val conversationGroup: String?) : ConversationListStore() {
    /**
     * Written here by loadPage, upsert and onConversationDeleted. Being internal and a JVM field,
     * it is also reachable from the rest of the module.
     */
    @JvmField
    internal val conversationListState = MutableStateFlow<List<ConversationInfo>>(emptyList())
    /**
     * True only when the last page's result was non-null and not finished. loadMoreConversations
     * returns early while it is false.
     */
    private val hasMoreState = MutableStateFlow(false)
    private val unreadTotalState = MutableStateFlow(0)

    /**
     * Kept as the SDK's Long. publishUnreadTotal narrows it with toInt, which keeps only the low
     * 32 bits of a larger total.
     */
    @JvmField
    internal var unreadTotal: Long = 0L

    /**
     * Replaced by each loadConversations call. belongs reads its markType and loadPage its count,
     * so upsert filters by the option of the most recent load.
     */
    private var option = ConversationLoadOption()
    /**
     * The SDK cursor for the next page, set by each loaded page and reset to 0 when a result is
     * null.
     */
    private var nextSeq = 0L

    override val state = ConversationListState(
        conversationListState.asStateFlow(),
        hasMoreState.asStateFlow(),
        unreadTotalState.asStateFlow()
    )

    /**
     * Kept in a field so that init registers this one instance. Through upsert and belongs, its
     * results depend on option and conversationGroup.
     */
    private val conversationListener = object : V2TIMConversationListener() {
        override fun onNewConversation(conversationList: MutableList<V2TIMConversation>?) = upsert(conversationList)

        override fun onConversationChanged(conversationList: MutableList<V2TIMConversation>?) = upsert(conversationList)

        override fun onConversationDeleted(conversationIDList: MutableList<String>?) {
            // A null ID list is ignored. Otherwise every listed ID is removed, whether or not that
            // entry passed the filter.
            val ids = conversationIDList ?: return
            conversationListState.update { list -> list.filter { it.conversationID !in ids } }
        }

        override fun onTotalUnreadMessageCountChanged(totalUnreadCount: Long) {
            // The SDK's total is stored and published as given. It is not recomputed from the
            // filtered list.
            unreadTotal = totalUnreadCount
            publishUnreadTotal()
        }
    }

    /**
     * The listener is registered at construction. The starting total is requested through
     * UnreadCountCallback, which is given this store, so no load call is needed for it.
     */
    init {
        V2TIMManager.getConversationManager().addConversationListener(conversationListener)
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(UnreadCountCallback(this))
    }

    fun publishUnreadTotal() {
        unreadTotalState.value = unreadTotal.toInt()
    }

    override fun getConversationInfo(conversationID: String, completion: GetConversationInfoCompletionHandler) {
        V2TIMManager.getConversationManager().getConversation(conversationID, GetConversationInfoCallback(completion))
    }

    override fun setConversationDraft(conversationID: String, draft: String?, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().setConversationDraft(conversationID, draft, callback(completion))
    }

    override fun markConversation(
        conversationIDList: List<String>,
        markType: ConversationMarkType,
        enable: Boolean,
        completion: CompletionHandler?
    ) {
        V2TIMManager.getConversationManager().markConversation(conversationIDList, markType.rawValue, enable, callback(completion))
    }

    override fun setReceiveMessageOpt(conversationID: String, opt: ReceiveMessageOption, completion: CompletionHandler?) {
        val messageManager = V2TIMManager.getMessageManager()
        when {
            // The ID prefix picks the SDK call. For example, c2c_u1 passes u1 to the C2C setter,
            // group_g1 passes g1 to the group setter, and any other ID fails at once with
            // INVALID_PARAMETER without reaching the SDK.
            conversationID.startsWith(C2C_PREFIX) ->
                messageManager.setC2CReceiveMessageOpt(listOf(conversationID.removePrefix(C2C_PREFIX)), opt.value, callback(completion))
            conversationID.startsWith(GROUP_PREFIX) ->
                messageManager.setGroupReceiveMessageOpt(conversationID.removePrefix(GROUP_PREFIX), opt.value, callback(completion))
            else -> completion?.onFailure(INVALID_PARAMETER, "Invalid conversationID: $conversationID")
        }
    }

    override fun pinConversation(conversationID: String, pin: Boolean, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().pinConversation(conversationID, pin, callback(completion))
    }

    override fun deleteConversation(conversationID: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().deleteConversation(
            conversationID,
            RemoveConversationCallback(this, completion, conversationID)
        )
    }

    /**
     * A null option falls back to the defaults. The list is rebuilt from sequence 0 on an empty
     * base, which drops every earlier page.
     */
    override fun loadConversations(option: ConversationLoadOption?, completion: CompletionHandler?) {
        this.option = option ?: ConversationLoadOption()
        loadPage(0L, emptyList(), completion)
    }

    override fun loadMoreConversations(completion: CompletionHandler?) {
        // With no more pages, the call succeeds without asking the SDK for anything.
        if (!hasMoreState.value) {
            completion?.onSuccess()
            return
        }
        // The current list is the base, so the new page is appended after it, including any
        // entries upsert put in front since the last page.
        loadPage(nextSeq, conversationListState.value, completion)
    }

    override fun clearConversationMessages(conversationID: String, completion: CompletionHandler?) {
        val messageManager = V2TIMManager.getMessageManager()
        when {
            conversationID.startsWith(C2C_PREFIX) ->
                messageManager.clearC2CHistoryMessage(conversationID.removePrefix(C2C_PREFIX), callback(completion))
            conversationID.startsWith(GROUP_PREFIX) ->
                messageManager.clearGroupHistoryMessage(conversationID.removePrefix(GROUP_PREFIX), callback(completion))
            else -> completion?.onFailure(INVALID_PARAMETER, "Invalid conversationID: $conversationID")
        }
    }

    override fun clearConversationUnreadCount(conversationID: String, completion: CompletionHandler?) {
        V2TIMManager.getConversationManager().cleanConversationUnreadMessageCount(conversationID, callback(completion))
    }

    // Pages come in SDK order; the store keeps those of its group and mark, after the ones it has.
    private fun loadPage(seq: Long, loaded: List<ConversationInfo>, completion: CompletionHandler?) {
        // option.count is the page size asked of the SDK. Filtering happens afterwards, so a page
        // may add fewer entries, even none, while hasMore stays true.
        V2TIMManager.getConversationManager().getConversationList(seq, option.count, object : V2TIMValueCallback<V2TIMConversationResult> {
            override fun onSuccess(result: V2TIMConversationResult?) {
                val page = result?.conversationList.orEmpty().map { ConversationInfoMapper.toConversationInfo(it) }.filter { belongs(it) }
                nextSeq = result?.nextSeq ?: 0L
                // A null result counts as finished, just like a result with isFinished set.
                hasMoreState.value = result != null && !result.isFinished
                // The list becomes loaded plus the page. Any change made to the list while the
                // request was out is overwritten by this assignment.
                conversationListState.value = loaded + page
                completion?.onSuccess()
            }

            override fun onError(code: Int, desc: String?) {
                completion?.onFailure(code, desc ?: "")
            }
        })
    }

    private fun upsert(conversations: List<V2TIMConversation>?) {
        val changed = conversations.orEmpty().map { ConversationInfoMapper.toConversationInfo(it) }
        conversationListState.update { list ->
            val kept = list.filter { old -> changed.none { it.conversationID == old.conversationID } }
            changed.filter { belongs(it) } + kept
        }
    }

    private fun belongs(info: ConversationInfo): Boolean {
        val mark = option.markType
        // With a mark set, a conversation passes only if some entry of its mark list contains that
        // mark. The group test runs only after that.
        if (mark != null && info.conversationMarkList.none { it.contains(mark) }) return false
        return when (conversationGroup) {
            // A null or empty group keeps everything. The four built-in group values test type,
            // unread count or @ info. Any other value is taken as a user group name and looked up
            // in conversationGroupList.
            null, "" -> true
            ConversationGroup.C2C.value -> info.type == ConversationType.C2C
            ConversationGroup.GROUP.value -> info.type == ConversationType.GROUP
            ConversationGroup.HAS_UNREAD_COUNT.value -> info.unreadCount > 0
            ConversationGroup.HAS_GROUP_AT_INFO.value -> !info.groupAtInfoList.isNullOrEmpty()
            else -> conversationGroup in info.conversationGroupList
        }
    }

    private fun callback(completion: CompletionHandler?) = object : V2TIMCallback {
        override fun onSuccess() {
            completion?.onSuccess()
        }

        override fun onError(code: Int, desc: String?) {
            completion?.onFailure(code, desc ?: "")
        }
    }

    private companion object {
        const val C2C_PREFIX = "c2c_"
        const val GROUP_PREFIX = "group_"
        /**
         * Reported to the completion for a conversation ID with neither prefix.
         */
        const val INVALID_PARAMETER = 6017
    }
}
