/*
 * Keeps the message list of one conversation as read-only state flows, and loads, pages, deletes,
 * forwards and marks messages through the IM SDK message manager. A HISTORY load stores its option
 * in loadOption, and later older and newer pages reuse that option with a new direction and
 * cursor. SDK results come back through callback objects built with this store. Dispatcher events
 * and SDK listener calls reach it through two listener objects registered in init. Quotes are
 * resolved first against the messages already held, then by history lookups: by sequence in groups
 * and by timestamp in one-to-one chats.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageListGetOption

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.message.ForwardMessageOption
import io.trtc.tuikit.atomicxcore.api.message.MergedMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageEvent
import io.trtc.tuikit.atomicxcore.api.message.MessageForwardType
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListState
import io.trtc.tuikit.atomicxcore.api.message.MessageListStore
import io.trtc.tuikit.atomicxcore.api.message.MessageListType
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher
import io.trtc.tuikit.atomicxcore.impl.common.MessageListenerAdapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * The conversationID prefix decides how queries are built: "group_" gives a group ID and "c2c_"
 * gives a user ID, with the prefix removed in both cases.
 */
internal class MessageListStoreImpl(
    val conversationID: String
) : MessageListStore() {

    /**
     * SupervisorJob lets the sends, quote lookups and the task consumer fail independently, so one
     * failing child does not cancel the others.
     */
    @JvmField
    internal val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Ordered oldest to newest: loadAroundCursor builds it that way, and loadInDirection takes the
     * first entry as the cursor for older pages and the last entry for newer ones.
     */
    @JvmField
    internal val messageListFlow = MutableStateFlow<List<MessageInfo>>(emptyList())
    /**
     * Reset to false by every HISTORY load and checked by loadInDirection before any older page is
     * requested.
     */
    @JvmField
    internal val hasMoreOlder = MutableStateFlow(false)
    /**
     * Set the same way as hasMoreOlder, but for the newer side of the list.
     */
    @JvmField
    internal val hasMoreNewer = MutableStateFlow(false)
    /**
     * Cleared at the start of each PINNED load and kept up to date by updatePinned.
     */
    internal val pinnedMessageFlow = MutableStateFlow<List<MessageInfo>>(emptyList())

    /**
     * Written only by HISTORY loads. While it is null, loadOlderMessages and loadNewerMessages
     * fail with "Please call loadMessages first".
     */
    internal var loadOption: MessageLoadOption? = null
    /**
     * Falls back to HISTORY before anything has been loaded, so send events are applied from the
     * start.
     */
    internal val messageListType: MessageListType get() = loadOption?.messageListType ?: MessageListType.HISTORY

    // Tasks run one after another by the consumer launched in init
    internal val pendingChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    /**
     * There is no replay and the buffer holds 64 extra events. DROP_OLDEST means emitting never
     * suspends: a slow collector loses the oldest events, and with no collectors events are simply
     * discarded.
     */
    @JvmField
    internal val eventBuffer = MutableSharedFlow<MessageEvent>(0, 64, BufferOverflow.DROP_OLDEST)
    private val messageEventFlow: SharedFlow<MessageEvent> = eventBuffer.asSharedFlow()

    /**
     * Callers get read-only views, so all writes stay inside this store.
     */
    override val state = MessageListState(
        messageListFlow.asStateFlow(),
        hasMoreOlder.asStateFlow(),
        hasMoreNewer.asStateFlow(),
        pinnedMessageFlow.asStateFlow()
    )

    /**
     * The listener holds this store and forwards received SDK messages into it through the adapter
     * built in init.
     */
    @Volatile
    private var msgListener: HistoryMessageListener = HistoryMessageListener(this)

    @Volatile
    private var eventListener: MessageStoreListener = MessageStoreListener(this)

    init {
        // The adapter wraps the listener that exists at construction time, so replacing
        // msgListener later does not change what the SDK calls.
        val advMsgListener = MessageListenerAdapter(msgListener)
        // A single consumer takes the closures from pendingChannel in the order they were sent and
        // runs each to completion before starting the next.
        scope.launch {
            for (task in pendingChannel) {
                task()
            }
        }
        // All of these event names go to one listener object, covering send progress, deletion,
        // revocation, history clearing, pinning, translation, voice-to-text and media downloads.
        MessageEventDispatcher.addObserver("onMessageSendBegin", eventListener)
        MessageEventDispatcher.addObserver("onMessageSendProgress", eventListener)
        MessageEventDispatcher.addObserver("onMessageSendSuccess", eventListener)
        MessageEventDispatcher.addObserver("onMessageSendFailed", eventListener)
        MessageEventDispatcher.addObserver("message_delete", eventListener)
        MessageEventDispatcher.addObserver("message_revoke", eventListener)
        MessageEventDispatcher.addObserver("onChatHistoryMessageCleared", eventListener)
        MessageEventDispatcher.addObserver("message_pin", eventListener)
        MessageEventDispatcher.addObserver("message_translate", eventListener)
        MessageEventDispatcher.addObserver("voice_convert_to_text", eventListener)
        MessageEventDispatcher.addObserver("message_media_download", eventListener)
        MessageEventDispatcher.addObserver("message_media_download_progress", eventListener)
        MessageEventDispatcher.addObserver("onConversationHistoryMessageCleared", eventListener)

        // Registered after the task consumer and the dispatcher observers have been set up.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advMsgListener)
    }

    override fun getMessageEventFlow(): SharedFlow<MessageEvent> = messageEventFlow

    override fun loadMessages(option: MessageLoadOption?, completion: CompletionHandler?) {
        DataReport.reportAtomicMetrics(AtomicMetrics.MESSAGE_LIST)
        // A null option becomes the default MessageLoadOption, so its list type, direction and
        // page count decide what is loaded.
        val opt = option ?: MessageLoadOption()
        val listType = opt.messageListType
        when (listType) {
            MessageListType.HISTORY -> {
                // The option is saved before the request so that paging calls made after
                // completion can reuse it. Both hasMore flags are cleared until the new result
                // sets them again.
                loadOption = opt
                hasMoreOlder.update { false }
                hasMoreNewer.update { false }
                fetchHistory(opt, false, completion)
            }
            MessageListType.PINNED -> {
                pinnedMessageFlow.update { emptyList() }
                // For example, "group_abc" gives "abc", while "c2c_u1" gives null and the call
                // fails with 6017 without asking the SDK.
                val groupId = conversationID.removePrefix("group_").takeIf { conversationID.startsWith("group_") }
                if (groupId.isNullOrEmpty()) {
                    completion?.onFailure(6017, "Only group conversations support pinned message list")
                } else {
                    // The fetch callback fills pinnedMessageFlow, which was emptied just above.
                    V2TIMManager.getMessageManager().getPinnedGroupMessageList(groupId, MessageFetchCallback(this, completion))
                }
            }
            else -> {
                //do nothing
            }
        }
    }

    override fun loadOlderMessages(completion: CompletionHandler?) {
        loadInDirection(MessageLoadDirection.OLDER, completion)
    }

    override fun loadNewerMessages(completion: CompletionHandler?) {
        loadInDirection(MessageLoadDirection.NEWER, completion)
    }

    override fun deleteMessages(messageList: List<MessageInfo>, completion: CompletionHandler?) {
        // Every message is checked before the SDK is called, so one invalid entry fails the whole
        // call and nothing is deleted. The returns inside this inline run leave deleteMessages
        // itself.
        run {
            if (messageList.isEmpty()) {
                completion?.onFailure(6017, "messageList cannot be empty")
                return
            }
            val v2Messages = ArrayList<V2TIMMessage>()
            val msgIds = ArrayList<String>()
            for (m in messageList) {
                val raw = m.rawMessage ?: run {
                    completion?.onFailure(6017, "MessageInfo.rawMessage cannot be null")
                    return
                }
                if (m.msgID.isEmpty()) {
                    completion?.onFailure(6017, "MessageInfo.msgID cannot be empty")
                    return
                }
                v2Messages.add(raw)
                msgIds.add(m.msgID)
            }
            // The collected IDs are handed to the callback so it can tell which list entries the
            // delete applies to.
            V2TIMManager.getMessageManager().deleteMessages(v2Messages, DeleteMessagesCallback(msgIds, completion))
        }
    }

    override fun forwardMessages(
        messageList: List<MessageInfo>,
        option: ForwardMessageOption,
        conversationID: String,
        completion: CompletionHandler?
    ) {
        // All checks run before anything is created or sent, and the first failing check ends the
        // call with 6017.
        if (messageList.isEmpty()) {
            completion?.onFailure(6017, "messageList cannot be empty")
            return
        }
        if (conversationID.isEmpty()) {
            completion?.onFailure(6017, "conversationID cannot be empty")
            return
        }
        for (msgInfo in messageList) {
            if (msgInfo.rawMessage == null) {
                completion?.onFailure(6017, "MessageInfo.rawMessage cannot be null")
                return
            }
            if (msgInfo.status != MessageStatus.SEND_SUCCESS) {
                completion?.onFailure(6017, "Only successfully sent messages can be forwarded")
                return
            }
            if (msgInfo.messageType == MessageType.TIPS || msgInfo.messageType == MessageType.UNKNOWN) {
                completion?.onFailure(6017, "Tips messages and unknown messages cannot be forwarded")
                return
            }
        }

        // MERGED sends one combined message of at most 300 items. Any other forward type sends
        // each message on its own.
        if (option.forwardType == MessageForwardType.MERGED) {
            if (messageList.size > 300) {
                completion?.onFailure(6017, "messageList count cannot exceed 300 when forwardType is MERGED")
                return
            }
            val mi = option.mergedForwardInfo
            if (mi == null || mi.title.isEmpty()) {
                completion?.onFailure(6017, "mergedForwardInfo and mergedForwardInfo.title cannot be empty when forwardType is MERGED")
                return
            }
            val msgList = ArrayList<V2TIMMessage>()
            // The loop above has already rejected null raw messages, so every input message is
            // included here.
            messageList.forEach { msgInfo -> msgInfo.rawMessage?.let { msgList.add(it) } }
            val mergerMsg = V2TIMManager.getMessageManager().createMergerMessage(
                msgList, mi.title, mi.abstractList, mi.compatibleText
            )
            if (mergerMsg == null) {
                completion?.onFailure(6017, "Failed to create merger message")
                return
            }
            val sendOption = option.sendMessageOption
            val messageInfo = MessageInfo(
                rawMessage = mergerMsg,
                messageType = MessageType.MERGED,
                messagePayload = MergedMessagePayload(mi.title, mi.abstractList),
                needReadReceipt = sendOption?.needReadReceipt ?: false,
                isExtensionEnabled = sendOption?.isExtensionEnabled ?: false,
                offlinePushInfo = sendOption?.offlinePushInfo
            )
            val sender = ConversationMessageInput(conversationID)
            // The merged message goes to the target conversationID parameter, not to this store's
            // own conversation.
            sender.sendMessageInfo(messageInfo, false, null, completion)
        } else {
            val jobs = ArrayList<Deferred<Unit>>()
            for ((index, msgInfo) in messageList.withIndex()) {
                val v2Message = msgInfo.rawMessage ?: continue
                val forwardMessage = V2TIMManager.getMessageManager().createForwardMessage(v2Message)
                if (forwardMessage == null) {
                    completion?.onFailure(6017, "Failed to create forward message")
                    return
                }
                // The new message copies its type, payload, receipt, extension and push settings
                // from the source. Only the raw message is replaced by the forward copy.
                val sourceOption = msgInfo
                val messageInfo = MessageInfo(
                    rawMessage = forwardMessage,
                    messageType = sourceOption.messageType,
                    messagePayload = sourceOption.messagePayload,
                    needReadReceipt = sourceOption.needReadReceipt,
                    isExtensionEnabled = sourceOption.isExtensionEnabled,
                    offlinePushInfo = sourceOption.offlinePushInfo
                )
                // Sends are spaced 100 ms apart by list position. For example, the fourth message
                // (index 3) is sent after a 300 ms delay.
                val delayMillis = index * 100L
                val job = scope.async {
                    delay(delayMillis)
                    sendMessageAwait(messageInfo, conversationID)
                }
                jobs.add(job)
            }
            // Success is reported only after every staggered send has finished.
            scope.launch {
                jobs.awaitAll()
                completion?.onSuccess()
            }
        }
    }

    override fun sendMessageReadReceipts(messageList: List<MessageInfo>, completion: CompletionHandler?) {
        if (messageList.isEmpty()) {
            completion?.onFailure(6017, "messageList cannot be empty")
            return
        }
        val v2Messages = ArrayList<V2TIMMessage>()
        messageList.forEach { msgInfo ->
            msgInfo.rawMessage?.let { v2Messages.add(it) }
        }
        // A smaller count means at least one rawMessage was null. For example, three messages with
        // one null raw message give 2 != 3, and the call fails without sending any receipts.
        if (v2Messages.size != messageList.size) {
            completion?.onFailure(6017, "MessageInfo.rawMessage cannot be null")
            return
        }
        V2TIMManager.getMessageManager().sendMessageReadReceipts(v2Messages, CompletionCallbackAdapter(completion))
    }

    private fun loadInDirection(direction: MessageLoadDirection, completion: CompletionHandler?) {
        val currentOption = loadOption
        if (currentOption == null) {
            completion?.onFailure(6017, "Please call loadMessages first")
            return
        }
        // A page keeps the stored option's page count and type filter and replaces only the
        // direction and, below, the cursor.
        var option = currentOption.copy(direction = direction)
        when (direction) {
            MessageLoadDirection.OLDER -> {
                if (!hasMoreOlder.value) {
                    completion?.onFailure(6017, "No more older message")
                    return
                }
                // Entries without a raw message are skipped, because the SDK needs a real message
                // as its paging anchor.
                val cursor = messageListFlow.value.firstOrNull { it.rawMessage != null }
                if (cursor == null) {
                    completion?.onFailure(6017, "No more older message")
                    return
                }
                option = option.copy(cursor = cursor)
            }
            MessageLoadDirection.NEWER -> {
                if (!hasMoreNewer.value) {
                    completion?.onFailure(6017, "No more newer message")
                    return
                }
                val cursor = messageListFlow.value.lastOrNull { it.rawMessage != null }
                if (cursor == null) {
                    completion?.onFailure(6017, "No more newer message")
                    return
                }
                option = option.copy(cursor = cursor)
            }
            else -> {
                //do nothing
            }
        }
        // The true flag tells the load callback that this is a further page rather than a fresh
        // load.
        fetchHistory(option, true, completion)
    }

    private fun fetchHistory(option: MessageLoadOption, isLoadMore: Boolean, completion: CompletionHandler?) {
        // BOTH needs two requests merged into one list, so it runs as a coroutine. A single
        // direction uses one SDK callback instead.
        if (option.direction == MessageLoadDirection.BOTH) {
            scope.launch { loadAroundCursor(option, completion) }
            return
        }
        val typeList = messageTypeList(option)
        val getOption = buildGetOption(option, typeList, option.direction)
        V2TIMManager.getMessageManager().getHistoryMessageList(getOption, MessageLoadCallback(option, this, completion, isLoadMore))
    }

    // Loads the messages on both sides of the cursor
    private suspend fun loadAroundCursor(option: MessageLoadOption, completion: CompletionHandler?) {
        // The two sides are requested one after the other. A failed request counts as an empty
        // page, so a load still succeeds when only one side comes back.
        val typeList = messageTypeList(option)
        val older = runCatching {
            getHistoryMessages(buildGetOption(option, typeList, MessageLoadDirection.OLDER))
        }.getOrDefault(emptyList())
        val newer = runCatching {
            getHistoryMessages(buildGetOption(option, typeList, MessageLoadDirection.NEWER))
        }.getOrDefault(emptyList())
        // The older page is reversed so that the list runs oldest to newest, with the cursor
        // message between the two pages. The result replaces the list rather than merging into it.
        val messages = convertMessages(older.reversed()) + listOfNotNull(option.cursor) + convertMessages(newer)
        // Quotes are resolved before publishing, against the previous list plus these messages.
        // resolveQuotes sets quoteInfo on the message objects directly.
        val pending = resolveQuotes(messages)
        messageListFlow.value = messages
        // A full page means there may be more. With pageCount 20, an older page of 20 sets
        // hasMoreOlder to true, while a newer page of 7 sets hasMoreNewer to false.
        hasMoreOlder.value = older.size >= option.pageCount
        hasMoreNewer.value = newer.size >= option.pageCount
        loadMessageExtras(messages)
        fetchQuotedMessages(pending)
        completion?.onSuccess()
    }

    private fun buildGetOption(
        option: MessageLoadOption,
        messageTypeList: ArrayList<Int>,
        direction: MessageLoadDirection
    ): V2TIMMessageListGetOption {
        // A cursor whose raw message has a msgID is passed to the SDK as the message itself.
        // Otherwise the cursor's sequence and timestamp are used. With no cursor the sequence is
        // -1.
        val cursorMessage = option.cursor?.rawMessage
        val hasCursorMsgID = !cursorMessage?.msgID.isNullOrEmpty()
        val getOption = V2TIMMessageListGetOption()
        getOption.setUserID(if (conversationID.startsWith("c2c_")) conversationID.removePrefix("c2c_") else null)
        getOption.setGroupID(if (conversationID.startsWith("group_")) conversationID.removePrefix("group_") else null)
        getOption.setCount(option.pageCount)
        getOption.setLastMsg(if (hasCursorMsgID) cursorMessage else null)
        getOption.setLastMsgSeq(if (!hasCursorMsgID) option.cursor?.sequence ?: -1L else -1L)
        if (!hasCursorMsgID) {
            // The timestamp is only a fallback, for a cursor without a usable message ID.
            option.cursor?.timestamp?.let { getOption.setGetTimeBegin(it.toLong()) }
        }
        getOption.setMessageTypeList(messageTypeList)
        // A type filter is only applied to the local store
        getOption.setGetType(
            when (direction) {
                // NEWER picks 4 with a type filter and 2 without one. OLDER and BOTH pick 3 or 1
                // in the same way.
                MessageLoadDirection.NEWER -> if (messageTypeList.isNotEmpty()) 4 else 2
                else -> if (messageTypeList.isNotEmpty()) 3 else 1
            }
        )
        return getOption
    }

    @JvmName("convertMessages")
    internal fun convertMessages(messages: List<V2TIMMessage>): List<MessageInfo> {
        return messages.map { MessageConverter.toMessageInfo(it) }
    }

    // Fetches read receipts, extensions and reactions of the given messages
    internal fun loadMessageExtras(messages: List<MessageInfo>) {
        // Messages without a raw message are left out of all three fetches, because the SDK calls
        // need the raw message.
        val receiptMessages = messages.filter { it.needReadReceipt && it.rawMessage != null }
        val extensionMessages = messages.filter { it.isExtensionEnabled && it.rawMessage != null }
        val reactionMessages = messages.filter { it.rawMessage != null }
        if (receiptMessages.isNotEmpty()) {
            val rawMessages = receiptMessages.mapNotNull { it.rawMessage }
            if (rawMessages.isNotEmpty()) {
                V2TIMManager.getMessageManager().getMessageReadReceipts(rawMessages, MessageReceiptsCallback(this))
            }
        }
        if (extensionMessages.isNotEmpty()) {
            // Extensions are requested one message at a time, each with a callback that carries
            // its own MessageInfo.
            for (info in extensionMessages) {
                val raw = info.rawMessage ?: continue
                V2TIMManager.getMessageManager().getMessageExtensions(raw, MessageExtensionsCallback(this, info))
            }
        }
        if (reactionMessages.isNotEmpty()) {
            val rawMessages = reactionMessages.mapNotNull { it.rawMessage }
            if (rawMessages.isNotEmpty()) {
                V2TIMManager.getMessageManager().getMessageReactions(rawMessages, 10, MessageReactionsCallback(this))
            }
        }
    }

    /**
     * The message is appended to the end of the list on the main thread. Quotes it can resolve
     * from the list are filled in first, and the rest are looked up afterwards.
     */
    internal suspend fun loadAndUpdateMessage(messageInfo: MessageInfo) {
        val pending = resolveQuotes(listOf(messageInfo))
        withContext(Dispatchers.Main) {
            messageListFlow.update { it + messageInfo }
        }
        fetchQuotedMessages(pending)
    }

    /**
     * Suspends until CompletionResumer resumes it, so forwardMessages can wait on each send. Each
     * call builds a new sender for the given conversation.
     */
    internal suspend fun sendMessageAwait(messageInfo: MessageInfo, conversationID: String) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val sender = ConversationMessageInput(conversationID)
            sender.sendMessageInfo(messageInfo, false, null, CompletionResumer(continuation))
        }
    }

    internal fun withQuoteInfo(base: MessageInfo, quoteInfo: MessageQuoteInfo): MessageInfo {
        val localQuote = base.quoteInfo
        // The fetched quote wins unless the local quote is already revoked or deleted. For
        // example, a local REVOKED quote with a fetched SEND_SUCCESS keeps the local quote, while
        // a fetched DELETED replaces it.
        val resolvedQuote = if (localQuote == null || !(localQuote.status == MessageStatus.REVOKED || localQuote.status == MessageStatus.DELETED)) {
            quoteInfo
        } else if (quoteInfo.status == MessageStatus.REVOKED || quoteInfo.status == MessageStatus.DELETED) {
            quoteInfo
        } else {
            localQuote
        }
        return base.copy(quoteInfo = resolvedQuote)
    }

    internal suspend fun findMessageByTimestamp(
        userID: String,
        quoteInfo: MessageQuoteInfo
    ): V2TIMMessage? {
        // Without a timestamp no lookup is possible. Otherwise one message is tried first, then
        // five, in case several messages share the same time window.
        if (quoteInfo.timestamp <= 0L) return null
        return findMessageInTimeRange(userID, quoteInfo, 1)
            ?: findMessageInTimeRange(userID, quoteInfo, 5)
    }

    private suspend fun findMessageInTimeRange(userID: String, quoteInfo: MessageQuoteInfo, count: Int): V2TIMMessage? {
        // The window starts at the quote's timestamp with a period of 1. The result is matched by
        // msgID because other messages may fall in the same window.
        val option = V2TIMMessageListGetOption().apply {
            setUserID(userID)
            setCount(count)
            setGetType(1)
            setGetTimeBegin(quoteInfo.timestamp)
            setGetTimePeriod(1L)
        }
        val messages = runCatching { getHistoryMessages(option) }.getOrDefault(emptyList())
        return messages.firstOrNull { it.msgID == quoteInfo.msgID }
    }

    /** The quote lookups under the names their Java continuation classes re-enter. */
    suspend fun findMessageByTimestamp(userID: String, quoteInfo: MessageQuoteInfo, count: Int): V2TIMMessage? =
        findMessageInTimeRange(userID, quoteInfo, count)

    /**
     * In a group, the lookup goes by the quote's sequence through fetchQuotedMessage.
     */
    suspend fun findMessageBySeq(groupId: String, quoteInfo: MessageQuoteInfo): V2TIMMessage? =
        fetchQuotedMessage(groupId, quoteInfo)

    /**
     * A sequence of zero or less returns null without any request. A message found at that
     * sequence counts only if its msgID matches the quote.
     */
    @JvmName("fetchQuotedMessage")
    internal suspend fun fetchQuotedMessage(groupId: String, quoteInfo: MessageQuoteInfo): V2TIMMessage? {
        if (quoteInfo.sequence <= 0L) return null
        val option = V2TIMMessageListGetOption().apply {
            setGroupID(groupId)
            setCount(1)
            setGetType(1)
            setMessageSeqList(listOf(quoteInfo.sequence))
        }
        val messages = runCatching { getHistoryMessages(option) }.getOrDefault(emptyList())
        return messages.firstOrNull { it.msgID == quoteInfo.msgID }
    }

    internal fun resolveQuotes(newMessages: List<MessageInfo>): List<MessageInfo> {
        // Only quotes that name a message ID can be resolved, so messages with no quote or an
        // empty quote ID are ignored.
        val quoteMessages = newMessages.filter {
            val quote = it.quoteInfo
            quote != null && quote.msgID.isNotEmpty()
        }
        if (quoteMessages.isEmpty()) {
            return emptyList()
        }

        // When an ID appears in both lists, toMap keeps the later entry, so a new message
        // overrides the cached copy.
        val cachedAndNew = (messageListFlow.value + newMessages)
        val messageIndex = cachedAndNew
            .mapNotNull { msg -> msg.msgID.takeIf { it.isNotEmpty() }?.let { it to msg } }
            .toMap()

        val pending = mutableListOf<MessageInfo>()

        quoteMessages.forEach { message ->
            val quoteInfo = message.quoteInfo ?: return@forEach
            val resolved = messageIndex[quoteInfo.msgID]
            // Quotes whose message is not held locally are returned, so that fetchQuotedMessages
            // can look them up.
            if (resolved == null) {
                pending.add(message)
                return@forEach
            }
            val baseQuote = quoteInfo.copy(
                status = resolved.status,
                sender = resolved.from,
                messageType = resolved.messageType,
                messagePayload = resolved.messagePayload
            )
            // A quote that already carries a payload and is marked revoked or deleted is kept when
            // the found message is not revoked or deleted. For example, a DELETED quote stays
            // DELETED even if the found copy reports SEND_SUCCESS.
            val updatedQuote = if (quoteInfo.messagePayload != null &&
                (quoteInfo.status == MessageStatus.REVOKED || quoteInfo.status == MessageStatus.DELETED) &&
                !(baseQuote.status == MessageStatus.REVOKED || baseQuote.status == MessageStatus.DELETED)
            ) {
                quoteInfo
            } else {
                baseQuote
            }
            // The message object itself is changed, not a copy, so the caller's list sees the new
            // quote.
            message.quoteInfo = updatedQuote
        }
        return pending
    }

    // Looks up quoted messages that are not in the local list
    internal fun fetchQuotedMessages(messages: List<MessageInfo>) {
        // All lookups run one after another in a single coroutine. Each one that succeeds updates
        // the list on its own.
        if (messages.isEmpty()) {
            return
        }
        scope.launch {
            for (message in messages) {
                val quoteInfo = message.quoteInfo ?: continue
                // Groups look up by sequence. Otherwise the "c2c_" prefix is removed and the
                // lookup goes by timestamp. A message that cannot be found is skipped.
                val quotedMessage = (if (conversationID.startsWith("group_")) {
                    fetchQuotedMessage(conversationID.removePrefix("group_"), quoteInfo)
                } else {
                    findMessageByTimestamp(conversationID.removePrefix("c2c_"), quoteInfo)
                }) ?: continue
                val quoted = MessageConverter.toMessageInfo(quotedMessage)
                val resolvedQuote = quoteInfo.copy(
                    status = quoted.status,
                    sender = quoted.from,
                    messageType = quoted.messageType,
                    messagePayload = quoted.messagePayload
                )
                // Matches are found by msgID, so any copy of the quoting message in the current
                // list gets the quote through withQuoteInfo's rules.
                messageListFlow.update { current ->
                    current.map { if (it.msgID == message.msgID) withQuoteInfo(it, resolvedQuote) else it }
                }
            }
        }
    }

    internal fun onMessageSendEvent(data: Map<String, Any?>?, status: MessageStatus) {
        // An event is ignored unless it carries a conversation ID and message ID as strings and
        // the conversation is this store's.
        if (messageListType != MessageListType.HISTORY || data == null) return
        val eventConversationID = data["conversationID"] as? String ?: return
        val messageID = data["messageID"] as? String ?: return
        if (eventConversationID != conversationID) return
        val messageInfo = data["message"] as? MessageInfo

        messageListFlow.update { current ->
            current.map { item ->
                if (item.msgID != messageID) return@map item
                val localQuote = item.quoteInfo
                // When the event carries a full message, it replaces the list entry but keeps the
                // receipts, extensions and reactions fetched earlier, and keeps a local quote that
                // already has a payload. Without a message, only the status changes.
                val newMessageInfo = if (messageInfo != null) {
                    val resolvedQuote = if (localQuote != null && localQuote.messagePayload != null) {
                        localQuote
                    } else {
                        messageInfo.quoteInfo
                    }
                    messageInfo.copy(
                        quoteInfo = resolvedQuote,
                        readReceiptInfo = item.readReceiptInfo,
                        extensionList = item.extensionList,
                        reactionList = item.reactionList
                    )
                } else {
                    item.copy(status = status)
                }
                val latestQuote = newMessageInfo.quoteInfo
                if (latestQuote == null || latestQuote.msgID.isEmpty()) return@map newMessageInfo
                // The quote is refreshed from the quoted message as it stood in the list before
                // this update.
                val latestRef = current.firstOrNull { it.msgID == latestQuote.msgID } ?: return@map newMessageInfo
                newMessageInfo.copy(
                    quoteInfo = latestQuote.copy(
                        status = latestRef.status,
                        sender = latestRef.from,
                        messageType = latestRef.messageType,
                        messagePayload = latestRef.messagePayload
                    )
                )
            }
        }
    }

    internal fun applyRevoke(messageID: String, revokerInfo: UserProfile?, reason: String?) {
        messageListFlow.update { current ->
            val updated = current.map { item ->
                if (item.msgID != messageID) return@map item
                // Revoking an already revoked message does nothing, so repeated events do not
                // overwrite the recorded revoker.
                if (item.status == MessageStatus.REVOKED) return@map item
                // The revoker and reason are set on the fresh copy, so the old item object is not
                // changed.
                item.copy(status = MessageStatus.REVOKED).apply {
                    if (revokerInfo != null) {
                        this.revokerInfo = revokerInfo
                        this.revokeReason = reason
                    } else {
                        // With no revoker given, the raw message's revoker is used if it has a
                        // user ID. Otherwise the message's own sender is recorded as the revoker.
                        item.rawMessage?.let { raw ->
                            val rInfo = if (!raw.revokerInfo?.userID.isNullOrEmpty()) {
                                raw.revokerInfo
                            } else null
                            this.revokerInfo = rInfo?.let { MessageConverter.toUserProfile(it) }
                                ?: UserProfile(raw.sender ?: "", raw.nickName, raw.faceUrl)
                            this.revokeReason = reason
                        }
                    }
                }
            }

            // Messages quoting a revoked message show the quote as revoked
            val affectedSet = setOf(messageID)
            if (affectedSet.isNotEmpty()) {
                updated.map { item ->
                    val quote = item.quoteInfo ?: return@map item
                    // Every message that quotes the revoked one shows its quote as revoked, but
                    // only if the quote was not revoked already.
                    if (affectedSet.contains(quote.msgID) && quote.status != MessageStatus.REVOKED) {
                        item.copy(quoteInfo = quote.copy(status = MessageStatus.REVOKED))
                    } else {
                        item
                    }
                }
            } else {
                updated
            }
        }
    }

    internal fun updatePinned(messageID: String, isPinned: Boolean, rawMessage: V2TIMMessage?) {
        // Set inside the update lambda, so the pinned list can reuse the exact copy that was
        // stored in the message list.
        var pinnedCandidate: MessageInfo? = null
        messageListFlow.update { current ->
            val updated = current.map { item ->
                if (item.msgID != messageID) return@map item
                item.copy(
                    isPinned = isPinned
                ).also { if (isPinned) pinnedCandidate = it }
            }
            updated
        }

        pinnedMessageFlow.update { current ->
            if (isPinned) {
                // The pinned entry is taken from the message list first, then from the existing
                // pinned list, then built from rawMessage. If none is available, the pinned list
                // stays unchanged.
                val pinned = pinnedCandidate
                    ?: current.firstOrNull { it.msgID == messageID }?.copy(isPinned = true)
                    ?: rawMessage?.let { MessageConverter.toMessageInfo(it).copy(isPinned = true) }
                    ?: return@update current
                // Any older entry with this ID is removed before the new one is appended, so a
                // message appears at most once and a re-pinned message moves to the end.
                current.filter { it.msgID != messageID } + pinned
            } else {
                current.filter { it.msgID != messageID }
            }
        }
    }

    /**
     * Suspends until MessageListCallback resumes this continuation with the SDK's result.
     */
    internal suspend fun getHistoryMessages(option: V2TIMMessageListGetOption): List<V2TIMMessage> =
        suspendCancellableCoroutine { continuation ->
            V2TIMManager.getMessageManager().getHistoryMessageList(option, MessageListCallback(continuation))
        }

    /**
     * The companion functions take the store as an argument and forward to its instance methods.
     */
    companion object {

        /** Static forms of the store's steps, as the Java lambdas and continuations call them. */
        @JvmStatic
        fun withQuoteInfo(store: MessageListStoreImpl, base: MessageInfo, quoteInfo: MessageQuoteInfo): MessageInfo =
            store.withQuoteInfo(base, quoteInfo)

        /** Read receipts, extensions and reactions of the loaded messages. */
        @JvmStatic
        fun fetchMessageDetails(store: MessageListStoreImpl, messages: List<MessageInfo>) =
            store.loadMessageExtras(messages)

        /** Merges the quoted messages of [messages] into the list (the quote lookup of fillQuotedMessages). */
        @JvmStatic
        suspend fun mergeMessages(store: MessageListStoreImpl, messages: List<MessageInfo>) =
            store.fillQuotedMessages(messages)

        // Maps message types to the element type values of the IM SDK
        private fun messageTypeList(option: MessageLoadOption): ArrayList<Int> {
            // Types without a value are dropped. A list made only of such types therefore becomes
            // empty, and buildGetOption then uses the unfiltered get types.
            val list = ArrayList<Int>()
            for (type in option.messageTypeList) {
                val value = when (type) {
                    MessageType.TEXT -> 1
                    MessageType.IMAGE -> 3
                    MessageType.VIDEO -> 5
                    MessageType.AUDIO -> 4
                    MessageType.FILE -> 6
                    MessageType.FACE -> 8
                    MessageType.TIPS -> 9
                    MessageType.CUSTOM -> 2
                    MessageType.MERGED -> 10
                    MessageType.STREAM -> 11
                    else -> null
                }
                if (value != null) {
                    list.add(value)
                }
            }
            return list
        }

        /**
         * Unreadable stored data is replaced by an empty object, so earlier content is lost. If
         * the transform throws, nothing is written back. A message without a raw message is left
         * as it is.
         */
        internal fun MessageInfo.updateLocalCustomData(transform: (JSONObject) -> Unit) {
            val raw = rawMessage ?: return
            try {
                val json = raw.localCustomData?.let { runCatching { JSONObject(it) }.getOrDefault(JSONObject()) } ?: JSONObject()
                transform(json)
                raw.localCustomData = json.toString()
            } catch (e: Exception) {
                // failures to update the local data are ignored
            }
        }

        /** [updateLocalCustomData] for callers that pass the message as an argument. */
        @JvmName("updateLocalCustomDataOf")
        internal fun updateLocalCustomData(message: MessageInfo, transform: (JSONObject) -> Any?) =
            message.updateLocalCustomData { transform(it) }
    }
}
