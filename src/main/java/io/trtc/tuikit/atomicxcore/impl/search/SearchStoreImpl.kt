/*
 * Runs keyword searches over contacts, groups, group members and local messages through the IM
 * SDK, and publishes each kind's results as state flows. search checks its input, cancels running
 * jobs and resets the state of every requested type. It then runs one SDK search per type, in
 * order, inside a main-thread coroutine, and calls the handler once all have finished. Each
 * companion search function wraps an SDK callback in a suspended coroutine and writes the
 * converted results straight into the store's flows. Only messages are paged: pageIndex carries
 * the next page between search and searchMore, and searchMore waits for earlier jobs so that pages
 * arrive in order.
 */
package io.trtc.tuikit.atomicxcore.impl.search

import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendInfoResult
import com.tencent.imsdk.v2.V2TIMFriendSearchParam
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberSearchParam
import com.tencent.imsdk.v2.V2TIMGroupSearchParam
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageSearchParam
import com.tencent.imsdk.v2.V2TIMMessageSearchResult
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.contact.FriendInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupInfo
import io.trtc.tuikit.atomicxcore.api.group.GroupType
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import io.trtc.tuikit.atomicxcore.api.search.MessageSearchResultItem
import io.trtc.tuikit.atomicxcore.api.search.SearchOption
import io.trtc.tuikit.atomicxcore.api.search.SearchState
import io.trtc.tuikit.atomicxcore.api.search.SearchStore
import io.trtc.tuikit.atomicxcore.api.search.SearchType
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the search state and the paging cursor shared by search, searchMore and the companion
 * search functions. Those functions take the store as a parameter and write its flows directly.
 */
internal class SearchStoreImpl : SearchStore() {

    /**
     * Launches and SDK callbacks resume on the main dispatcher; SupervisorJob keeps a failing
     * launch from cancelling the whole scope, so later searches can still start.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Last accepted keywords and option, kept so searchMore can repeat the query without
     * arguments; they change only when search passes validation.
     */
    internal var keywordList = emptyList<String>()
    internal var searchOption = SearchOption()
    /**
     * Next message page as a decimal string. Empty means the first page, because toIntOrNull turns
     * it into null and then 0. search resets it, and each successful searchMessages call advances
     * it.
     */
    private var pageIndex = ""
    /**
     * Job of the running search, which each searchMore joins before paging.
     */
    private var searchJob: Job? = null
    /**
     * Latest paging job. Each new searchMore joins it, forming a chain, and search cancels it.
     */
    private var searchMoreJob: Job? = null

    // Exposed in the state but never updated by this store
    private val _resultList = MutableStateFlow(emptyList<Nothing>())
    private val _resultTotalCount = MutableStateFlow(0)
    private val _resultHasMore = MutableStateFlow(true)

    private val _contactList = MutableStateFlow<List<FriendInfo>>(emptyList())
    private val _contactTotalCount = MutableStateFlow(0)
    private val _contactHasMore = MutableStateFlow(true)

    private val _groupList = MutableStateFlow<List<GroupInfo>>(emptyList())
    private val _groupTotalCount = MutableStateFlow(0)
    private val _groupHasMore = MutableStateFlow(true)

    private val _groupMemberList = MutableStateFlow<Map<String, List<GroupMemberInfo>>>(emptyMap())
    private val _groupMemberTotalCount = MutableStateFlow(0)
    private val _groupMemberHasMore = MutableStateFlow(true)

    /** The contact, group and group-member results, as the Java search callbacks set them. */
    @JvmField internal val contactList: MutableStateFlow<List<FriendInfo>> = _contactList
    @JvmField internal val contactTotalCount: MutableStateFlow<Int> = _contactTotalCount
    @JvmField internal val contactHasMore: MutableStateFlow<Boolean> = _contactHasMore
    @JvmField internal val groupList: MutableStateFlow<List<GroupInfo>> = _groupList
    @JvmField internal val groupTotalCount: MutableStateFlow<Int> = _groupTotalCount
    @JvmField internal val groupHasMore: MutableStateFlow<Boolean> = _groupHasMore
    @JvmField internal val groupMemberList: MutableStateFlow<Map<String, List<GroupMemberInfo>>> = _groupMemberList
    @JvmField internal val groupMemberTotalCount: MutableStateFlow<Int> = _groupMemberTotalCount
    @JvmField internal val groupMemberHasMore: MutableStateFlow<Boolean> = _groupMemberHasMore

    private val _messageList = MutableStateFlow<List<MessageSearchResultItem>>(emptyList())
    private val _messageTotalCount = MutableStateFlow(0)
    /**
     * Unlike its sibling flows, this one is internal, so other code in the module can read or set
     * it directly.
     */
    internal val _messageHasMore = MutableStateFlow(true)

    /**
     * Read-only views of the same flows, so readers see every value the store, the companion
     * functions or the Java callbacks write.
     */
    override val state: SearchState = SearchState(
        _resultList.asStateFlow(),
        _resultTotalCount.asStateFlow(),
        _resultHasMore.asStateFlow(),
        _contactList.asStateFlow(),
        _contactTotalCount.asStateFlow(),
        _contactHasMore.asStateFlow(),
        _groupList.asStateFlow(),
        _groupTotalCount.asStateFlow(),
        _groupHasMore.asStateFlow(),
        _groupMemberList.asStateFlow(),
        _groupMemberTotalCount.asStateFlow(),
        _groupMemberHasMore.asStateFlow(),
        _messageList.asStateFlow(),
        _messageTotalCount.asStateFlow(),
        _messageHasMore.asStateFlow()
    )

    /**
     * Starts a new search that replaces any running one. The handler gets onFailure with code 6017
     * for an empty keyword list, an empty scope or a page size below 1, checked in that order.
     * Otherwise it gets onSuccess after every type in the scope has run.
     */
    override fun search(keywordList: List<String>, option: SearchOption, handler: CompletionHandler?) {
        // Reported before validation, so rejected calls are counted as well.
        DataReport.reportAtomicMetrics(AtomicMetrics.SEARCH)
        if (keywordList.isEmpty()) {
            handler?.onFailure(6017, "Keyword list cannot be empty")
            return
        }
        if (option.searchScope.isEmpty()) {
            handler?.onFailure(6017, "Search scope cannot be empty")
            return
        }
        if (option.pageSize <= 0) {
            handler?.onFailure(6017, "Page size must be greater than 0")
            return
        }

        // Stored only after validation, so a rejected call leaves the previous query in place for
        // searchMore.
        this.keywordList = keywordList
        this.searchOption = option

        // Cancelling both jobs stops an older query or page, at its next suspension, from writing
        // into the state that is reset below.
        searchJob?.cancel()
        searchMoreJob?.cancel()

        // Reset the results of every searched type, then run the searches
        for (type in option.searchScope) {
            when (type) {
                // Friend, group and member searches return everything in one call, so their
                // hasMore is reset to false.
                SearchType.FRIEND -> {
                    _contactList.value = emptyList()
                    _contactTotalCount.value = 0
                    _contactHasMore.value = false
                }
                SearchType.GROUP -> {
                    _groupList.value = emptyList()
                    _groupTotalCount.value = 0
                    _groupHasMore.value = false
                }
                SearchType.MESSAGE -> {
                    // Message paging restarts at the first page and hasMore starts true, because
                    // only messages can be fetched further.
                    pageIndex = ""
                    _messageList.value = emptyList()
                    _messageTotalCount.value = 0
                    _messageHasMore.value = true
                }
                SearchType.GROUP_MEMBER -> {
                    _groupMemberList.value = emptyMap()
                    _groupMemberTotalCount.value = 0
                    _groupMemberHasMore.value = false
                }
            }
        }

        // Types run one after another in scope order inside a single coroutine. An SDK error
        // leaves that type's reset state in place and stops neither the loop nor the final
        // onSuccess.
        searchJob = scope.launch {
            for (type in option.searchScope) {
                when (type) {
                    SearchType.FRIEND -> searchContacts(this@SearchStoreImpl, keywordList)
                    SearchType.GROUP -> searchGroups(this@SearchStoreImpl, keywordList)
                    SearchType.MESSAGE -> searchMessages(this@SearchStoreImpl, keywordList, option)
                    SearchType.GROUP_MEMBER -> searchGroupMembers(this@SearchStoreImpl, keywordList, option)
                }
            }
            handler?.onSuccess()
        }
    }

    /**
     * Fetches the next message page using the stored keywords and option. For any other type it
     * only waits for earlier jobs and then reports success, since those types already have hasMore
     * false.
     */
    override fun searchMore(searchType: SearchType, handler: CompletionHandler?) {
        // Captured before reassignment so the new job can wait for the one it replaces. Calling
        // searchMore twice quickly therefore fetches pages 1 and 2 in order, rather than both
        // calls reading the same pageIndex.
        val previous = searchMoreJob
        searchMoreJob = scope.launch {
            // Waiting for the search first ensures the first page has already set pageIndex; join
            // returns once that job has completed or been cancelled.
            searchJob?.join()
            previous?.join()
            // Only message results are paged
            if (searchType == SearchType.MESSAGE) {
                searchMessages(this@SearchStoreImpl, keywordList, searchOption)
            }
            handler?.onSuccess()
        }
    }

    /**
     * Adds each conversation's display name and avatar to the items through one batched SDK
     * lookup. Items whose conversation is not found come back unchanged, and so does every item
     * when the lookup fails.
     */
    suspend fun fillConversationInfo(items: List<MessageSearchResultItem>): List<MessageSearchResultItem> {
        if (items.isEmpty()) return items

        // Example: items for c1, c1, c2 and one with an empty ID produce the query [c1, c2].
        val conversationIDs = items
            .map { it.conversationID }
            .filter { it.isNotEmpty() }
            .distinct()

        // Skips the SDK call when every item has an empty conversationID.
        if (conversationIDs.isEmpty()) return items

        // Each callback path resumes exactly once, because suspendCancellableCoroutine throws on a
        // second resume.
        val conversationMap = suspendCancellableCoroutine<Map<String, V2TIMConversation>> { continuation ->
            V2TIMManager.getConversationManager().getConversationList(
                conversationIDs,
                object : V2TIMValueCallback<List<V2TIMConversation>> {
                    override fun onSuccess(conversations: List<V2TIMConversation>?) {
                        // Conversations with a null conversationID are dropped before keying the
                        // map; a null list gives an empty map.
                        val map = conversations
                            ?.filter { it.conversationID != null }
                            ?.associateBy { it.conversationID } ?: emptyMap()
                        continuation.resume(map)
                    }

                    override fun onError(code: Int, desc: String?) {
                        // A failed lookup resumes with an empty map, so the caller keeps its
                        // unenriched items instead of failing.
                        continuation.resume(emptyMap())
                    }
                }
            )
        }

        return items.map { item ->
            val conversation = conversationMap[item.conversationID]
            if (conversation != null) {
                // A missing name or avatar becomes an empty string.
                item.copy(
                    conversationShowName = conversation.showName ?: "",
                    conversationAvatarURL = conversation.faceUrl ?: ""
                )
            } else {
                item
            }
        }
    }

    /**
     * Each search function suspends until its SDK callback fires and then writes the results into
     * the store it is given, rather than using an instance receiver.
     */
    companion object {
        /**
         * Searches friends by user ID, nickname and remark; all matches come back in one response.
         */
        internal suspend fun searchContacts(store: SearchStoreImpl, keywordList: List<String>) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val param = V2TIMFriendSearchParam().apply {
                    this.setKeywordList(keywordList)
                    isSearchUserID = true
                    isSearchNickName = true
                    isSearchRemark = true
                }

                V2TIMManager.getFriendshipManager().searchFriends(
                    param,
                    object : V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
                        override fun onSuccess(results: List<V2TIMFriendInfoResult>?) {
                            // A cancelled search skips both the state write and the resume, so
                            // stale friends never replace the results of a newer query.
                            if (!continuation.isActive) return
                            if (results.isNullOrEmpty()) {
                                store._contactList.value = emptyList()
                                store._contactTotalCount.value = 0
                                store._contactHasMore.value = false
                                continuation.resume(Unit)
                                return
                            }

                            // Results without friendInfo are dropped, so the count is the number
                            // of converted friends: 4 results, one lacking friendInfo, give a
                            // count of 3.
                            val contacts = results.mapNotNull { result ->
                                result.friendInfo?.let { info ->
                                    FriendInfo(
                                        userID = info.userID ?: "",
                                        nickname = info.userProfile?.nickName ?: "",
                                        remark = info.friendRemark ?: "",
                                        avatarURL = info.userProfile?.faceUrl ?: ""
                                    )
                                }
                            }
                            store._contactList.value = contacts
                            store._contactTotalCount.value = contacts.size
                            store._contactHasMore.value = false
                            continuation.resume(Unit)
                        }

                        // Errors leave the state as search reset it and let the search loop
                        // continue.
                        override fun onError(code: Int, desc: String?) {
                            continuation.resume(Unit)
                        }
                    }
                )
            }
        }

        /**
         * Searches groups by ID and by name; all matches come back in one response.
         */
        internal suspend fun searchGroups(store: SearchStoreImpl, keywordList: List<String>) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val param = V2TIMGroupSearchParam().apply {
                    this.setKeywordList(keywordList)
                    isSearchGroupID = true
                    isSearchGroupName = true
                }

                V2TIMManager.getGroupManager().searchGroups(
                    param,
                    object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
                        override fun onSuccess(groups: List<V2TIMGroupInfo>?) {
                            // A cancelled search writes nothing, as in searchContacts.
                            if (!continuation.isActive) return
                            if (groups.isNullOrEmpty()) {
                                store._groupList.value = emptyList()
                                store._groupTotalCount.value = 0
                                store._groupHasMore.value = false
                                continuation.resume(Unit)
                                return
                            }

                            // Null fields become empty strings, and the group type string is
                            // parsed, with an empty string passed when the SDK gives none.
                            val groupList = groups.map { group ->
                                GroupInfo(
                                    groupID = group.groupID ?: "",
                                    groupType = GroupType.parse(group.groupType ?: ""),
                                    groupName = group.groupName ?: "",
                                    notification = group.notification ?: "",
                                    avatarURL = group.faceUrl ?: "",
                                    groupOwner = group.owner ?: "",
                                    memberCount = group.memberCount
                                )
                            }
                            store._groupList.value = groupList
                            store._groupTotalCount.value = groupList.size
                            store._groupHasMore.value = false
                            continuation.resume(Unit)
                        }

                        // Errors leave the group state as search reset it.
                        override fun onError(code: Int, desc: String?) {
                            continuation.resume(Unit)
                        }
                    }
                )
            }
        }

        /**
         * Searches members by user ID, nickname, remark and name card; results come back keyed by
         * group ID.
         */
        internal suspend fun searchGroupMembers(store: SearchStoreImpl, keywordList: List<String>, options: SearchOption) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val param = V2TIMGroupMemberSearchParam().apply {
                    this.setKeywordList(keywordList)
                    // The group ID list is set only when the filter gives a non-empty one;
                    // otherwise the parameter keeps its default.
                    val groupIDList = options.groupMemberFilter?.groupIDList
                    if (!groupIDList.isNullOrEmpty()) {
                        this.setGroupIDList(groupIDList)
                    }
                    isSearchMemberUserID = true
                    isSearchMemberNickName = true
                    isSearchMemberRemark = true
                    isSearchMemberNameCard = true
                }

                V2TIMManager.getGroupManager().searchGroupMembers(
                    param,
                    object : V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>> {
                        override fun onSuccess(results: HashMap<String, List<V2TIMGroupMemberFullInfo>>?) {
                            // A cancelled search writes nothing, as in searchContacts.
                            if (!continuation.isActive) return
                            if (results.isNullOrEmpty()) {
                                store._groupMemberList.value = emptyMap()
                                store._groupMemberTotalCount.value = 0
                                store._groupMemberHasMore.value = false
                                continuation.resume(Unit)
                                return
                            }

                            // Keeps the SDK's map keys and converts each member list, treating a
                            // null list as empty.
                            val groupMemberSearchResults = results.mapValues { (_, memberList) ->
                                memberList.orEmpty().map { member ->
                                    GroupMemberInfo(
                                        userID = member.userID ?: "",
                                        nickname = member.nickName ?: "",
                                        friendRemark = member.friendRemark ?: "",
                                        nameCard = member.nameCard ?: "",
                                        avatarURL = member.faceUrl ?: ""
                                    )
                                }
                            }

                            // The total is summed over all groups: {g1: 2 members, g2: 3 members}
                            // gives 5.
                            val totalCount = groupMemberSearchResults.values.sumOf { it.size }
                            store._groupMemberList.value = groupMemberSearchResults
                            store._groupMemberTotalCount.value = totalCount
                            store._groupMemberHasMore.value = false
                            continuation.resume(Unit)
                        }

                        // Errors leave the member state as search reset it.
                        override fun onError(code: Int, desc: String?) {
                            continuation.resume(Unit)
                        }
                    }
                )
            }
        }

        /**
         * Fetches one page of local messages at the stored pageIndex and advances the cursor. It
         * then replaces, merges or appends the results, depending on whether this is the first
         * page and whether a conversation filter is set.
         */
        @JvmStatic
        @JvmName("searchMessages")
        internal suspend fun searchMessages(store: SearchStoreImpl, keywordList: List<String>, options: SearchOption) {
            val param = V2TIMMessageSearchParam().apply {
                this.setKeywordList(keywordList)
                // The match mode is passed to the SDK as its numeric value.
                this.setKeywordListMatchType(options.keywordListMatchMode.getValue())
                options.messageFilter?.let { filter ->
                    filter.conversationID?.let { setConversationID(it) }
                    // Time position and period are converted to Long for the SDK setters.
                    this.setSearchTimePosition(filter.searchTimePosition.toLong())
                    this.setSearchTimePeriod(filter.searchTimePeriod.toLong())
                    filter.senderUserIDList?.let { this.setSenderUserIDList(it) }
                    // Message types map to SDK element types; any type not listed maps to
                    // V2TIM_ELEM_TYPE_NONE.
                    filter.messageTypeList?.let {
                        this.setMessageTypeList(it.map { msgType ->
                            when (msgType) {
                                MessageType.TEXT -> V2TIMMessage.V2TIM_ELEM_TYPE_TEXT
                                MessageType.CUSTOM -> V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM
                                MessageType.IMAGE -> V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                                MessageType.AUDIO -> V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
                                MessageType.VIDEO -> V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO
                                MessageType.FILE -> V2TIMMessage.V2TIM_ELEM_TYPE_FILE
                                MessageType.FACE -> V2TIMMessage.V2TIM_ELEM_TYPE_FACE
                                MessageType.TIPS -> V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS
                                else -> V2TIMMessage.V2TIM_ELEM_TYPE_NONE
                            }
                        })
                    }
                }
            }
            // True only for a non-null, non-empty conversation ID; it decides the enrichment and
            // merge paths below.
            val hasConversationIDFilter = !options.messageFilter?.conversationID.isNullOrEmpty()

            // An empty or non-numeric pageIndex reads as page 0.
            val currentPageIndex = store.pageIndex.toIntOrNull() ?: 0
            param.pageIndex = currentPageIndex
            param.pageSize = options.pageSize

            val result = suspendCancellableCoroutine<V2TIMMessageSearchResult?> { continuation ->
                V2TIMManager.getMessageManager().searchLocalMessages(
                    param,
                    object : V2TIMValueCallback<V2TIMMessageSearchResult?> {
                        override fun onSuccess(searchResult: V2TIMMessageSearchResult?) {
                            continuation.resume(searchResult)
                        }

                        override fun onError(code: Int, desc: String?) {
                            // An SDK error becomes null, which is handled below as a failed page.
                            continuation.resume(null)
                        }
                    }
                )
            }

            // On failure the messages are cleared and hasMore is set false, while pageIndex stays
            // where it was.
            if (result == null) {
                store._messageList.value = emptyList()
                store._messageTotalCount.value = 0
                store._messageHasMore.value = false
                return
            }

            // Taken from the page used for this query, before pageIndex is advanced.
            val isFirstPage = currentPageIndex == 0

            // Names and avatars start empty or null and are filled by fillConversationInfo where
            // it runs.
            val messageSearchResultItems = result.messageSearchResultItems?.map { item ->
                MessageSearchResultItem(
                    conversationID = item.conversationID ?: "",
                    conversationShowName = "",
                    conversationAvatarURL = null,
                    messageCount = item.messageCount,
                    messageList = item.messageList?.map { message ->
                        MessageConverter.toMessageInfo(message)
                    } ?: emptyList()
                )
            } ?: emptyList()

            val totalCount = result.totalCount
            // Ceiling division: 25 results with page size 10 give 3 pages, and 0 results give 0
            // pages.
            val totalPages = if (totalCount % options.pageSize == 0) {
                totalCount / options.pageSize
            } else {
                totalCount / options.pageSize + 1
            }
            val newPageIndex = currentPageIndex + 1
            // After page 0 of 3, newPageIndex is 1 and hasMore is true; after page 2 it is 3 and
            // hasMore is false. With 0 results, 1 < 0 makes it false.
            val hasMore = newPageIndex < totalPages

            // Stored as a string to match the empty-string reset in search.
            store.pageIndex = newPageIndex.toString()

            // Later pages inside one conversation skip the lookup, because their messages are
            // merged into the first item, which already has its name and avatar.
            val enriched = if (isFirstPage || !hasConversationIDFilter) {
                store.fillConversationInfo(messageSearchResultItems)
            } else {
                messageSearchResultItems
            }

            // The first page replaces the list, dropping anything left from a prior query.
            if (isFirstPage) {
                store._messageList.value = enriched
            } else if (hasConversationIDFilter) {
                // Searching inside one conversation: merge the new page into the single existing item
                val existingList = store._messageList.value
                // If either side is empty the list stays as it is, though the count and hasMore
                // below still update. Otherwise the counts add, so an item with 5 messages plus a
                // page item with 3 gives 8, and the message lists are concatenated.
                if (existingList.isNotEmpty() && enriched.isNotEmpty()) {
                    val existing = existingList.first()
                    val newMessages = enriched.first().messageList
                    store._messageList.value = listOf(
                        existing.copy(
                            messageCount = existing.messageCount + enriched.first().messageCount,
                            messageList = existing.messageList + newMessages
                        )
                    )
                }
            } else {
                // Without a conversation filter, later pages are appended as new items after the
                // existing ones.
                store._messageList.value = store._messageList.value + enriched
            }

            // The total comes from the SDK result, not from the size of the list.
            store._messageTotalCount.value = totalCount
            store._messageHasMore.value = hasMore
        }
    }
}
