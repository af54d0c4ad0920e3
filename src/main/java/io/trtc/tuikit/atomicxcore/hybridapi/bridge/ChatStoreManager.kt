/*
 * Routes chat requests coming from the hybrid bridge to chat stores and to the event dispatchers
 * attached to them. Each store is keyed by the canonical JSON of the request's createStoreParams.
 * createStore builds a store and a dispatcher once per key, and destroyStore drops the entry and
 * stops its dispatcher. Every other chat request goes to the API object that matches the stored
 * instance's type. Listener add and remove calls find the same entry through the createStoreParams
 * carried in the listener key, so a store must be created before its API calls or listeners can
 * reach it.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.bridge

import android.content.Context
import android.util.Log
import io.trtc.tuikit.atomicxcore.api.contact.ContactStore
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroupStore
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListStore
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberStore
import io.trtc.tuikit.atomicxcore.api.group.GroupStore
import io.trtc.tuikit.atomicxcore.api.message.MessageActionStore
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageInputStore
import io.trtc.tuikit.atomicxcore.api.message.MessageListStore
import io.trtc.tuikit.atomicxcore.api.search.SearchStore
import io.trtc.tuikit.atomicxcore.hybridapi.api.ContactAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.ConversationGroupAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.ConversationListAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.GroupAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.GroupMemberAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.MessageActionAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.MessageInputAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.MessageListAPI
import io.trtc.tuikit.atomicxcore.hybridapi.api.SearchAPI
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.ContactDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.ConversationGroupDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.ConversationListDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.Dispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.GroupDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.GroupMemberDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.MessageActionDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.MessageListDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.dispatcher.SearchDispatcher
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

private const val TAG = "ChatStoreManager"

/**
 * onEvent is passed unchanged to every dispatcher created here, so all store events leave through
 * this one callback.
 */
class ChatStoreManager(
    private val context: Context,
    private val onEvent: (HybridEvent, String) -> Unit
) {

    /**
     * One API object per store type, reused for every store of that type; only MessageInputAPI
     * receives the context.
     */
    private val contactAPI = ContactAPI()
    private val groupAPI = GroupAPI()
    private val groupMemberAPI = GroupMemberAPI()
    private val conversationGroupAPI = ConversationGroupAPI()
    private val conversationListAPI = ConversationListAPI()
    private val messageActionAPI = MessageActionAPI()
    private val messageInputAPI = MessageInputAPI(context)
    private val messageListAPI = MessageListAPI()
    private val searchAPI = SearchAPI()

    /**
     * Key is the sorted-key JSON of createStoreParams, so requests whose params differ only in key
     * order share one entry; the value pairs the store with its dispatcher, which may be null.
     */
    private val storeEntryMap = mutableMapOf<String, StoreEntry>()

    /**
     * Returns true for any chat-store listener key, even when no entry or no dispatcher exists, so
     * the caller treats the key as handled; that miss is only logged.
     */
    fun addListenerForChatStore(listenerKey: HybridListenerKey): Boolean {
        if (isChatStoreListenerKey(listenerKey)) {
            Log.d(TAG, "addListenerForChatStore $listenerKey")
            val entry = storeEntryMap[parseCreateStoreParams(listenerKey)]
            entry?.dispatcher?.addListener(listenerKey) ?: run {
                Log.e(TAG, "addListenerForChatStore failed for key: $listenerKey, dispatcher not found")
            }
            return true
        }
        return false
    }

    /**
     * A repeated createStore with equal params replies success without building anything new. The
     * !! throws when createStoreParams or storeName is absent; when called through handleChatAPI,
     * that exception becomes a 6017 failure reply.
     */
    fun createStoreAndDispatcher(request: HybridRequest, callback: (String) -> Unit) {
        val createStoreParams = parseCreateStoreParams(request)!!
        if (storeEntryMap.containsKey(createStoreParams)) {
            callback(chatSuccess(request))
            return
        }

        val storeName = parseStoreName(request)!!
        val newStore = createStore(storeName, parseCreateStoreParamsMap(request))
        // createStore yields null for an unknown store name, or for MessageAction when the message
        // is missing or is not a map or string.
        if (newStore == null) {
            callback(chatFailure(request, 6017, "Invalid params for createStore($storeName)"))
            return
        }

        // The entry is stored even when the dispatcher is null, so API calls still work but
        // listener calls log "dispatcher not found".
        val dispatcher = createDispatcher(newStore, createStoreParams)
        storeEntryMap[createStoreParams] = StoreEntry(newStore, dispatcher)
        callback(chatSuccess(request))
    }

    /**
     * A request without createStoreParams gives a null key that matches no entry, so it gets
     * "store not found". For shared singleton stores only the map entry is dropped.
     */
    fun destroyStoreAndDispatcher(request: HybridRequest, callback: (String) -> Unit) {
        val createStoreParams = parseCreateStoreParams(request)
        val entry = storeEntryMap.remove(createStoreParams)
        if (entry == null) {
            callback(chatFailure(request, 6017, "store not found"))
            return
        }
        entry.dispatcher?.stopObserving()
        callback(chatSuccess(request))
    }

    fun getStore(request: HybridRequest): Any? {
        val createStoreParams = parseCreateStoreParams(request)
        return storeEntryMap[createStoreParams]?.store
    }

    /**
     * Returns false for non-chat requests. If anything throws, the callback first gets a 6017
     * failure with the exception message, and then false is returned.
     */
    fun handleChatAPI(request: HybridRequest, callback: (String) -> Unit): Boolean {
        return runCatching {
            if (isChatStoreRequest(request)) {
                Log.d(TAG, "handleChatAPI $request")
                // createStore and destroyStore are handled here; any other api name needs an
                // existing store and is dispatched to its API object.
                if (!handleChatStoreLifecycleAPI(request, callback)) {
                    dispatchRequest(request, callback)
                }
                true
            } else {
                false
            }
        }.onFailure { e ->
            Log.e(TAG, "handleChatAPI failed: ${e.message}")
            callback(chatFailure(request, 6017, e.message ?: "unknown error"))
        }.getOrElse { false }
    }

    fun removeListenerForChatStore(listenerKey: HybridListenerKey): Boolean {
        if (isChatStoreListenerKey(listenerKey)) {
            Log.d(TAG, "removeListenerForChatStore $listenerKey")
            val entry = storeEntryMap[parseCreateStoreParams(listenerKey)]
            entry?.dispatcher?.removeListener(listenerKey) ?: run {
                Log.e(TAG, "removeListenerForChatStore failed for key: $listenerKey, dispatcher not found")
            }
            return true
        }
        return false
    }

    /**
     * The base key carries only the canonical createStoreParams, and each dispatcher gets a copy
     * labelled with its store name. A MessageInputStore falls to the else branch, so its entry
     * keeps a null dispatcher.
     */
    private fun createDispatcher(store: Any, createStoreParams: String): Dispatcher? {
        val baseKey = HybridListenerKey(
            storeName = "",
            api = "",
            params = mapOf("createStoreParams" to createStoreParams)
        )
        return when (store) {
            is ContactStore -> ContactDispatcher(store, baseKey.copy(storeName = "Contact"), onEvent)
            is GroupStore -> GroupDispatcher(store, baseKey.copy(storeName = "Group"), onEvent)
            is GroupMemberStore -> GroupMemberDispatcher(store, baseKey.copy(storeName = "GroupMember"), onEvent)
            is ConversationGroupStore -> ConversationGroupDispatcher(store, baseKey.copy(storeName = "ConversationGroup"), onEvent)
            is ConversationListStore -> ConversationListDispatcher(store, baseKey.copy(storeName = "ConversationList"), onEvent)
            is MessageActionStore -> MessageActionDispatcher(store, baseKey.copy(storeName = "MessageAction"), onEvent)
            is MessageListStore -> MessageListDispatcher(store, baseKey.copy(storeName = "MessageList"), onEvent)
            is SearchStore -> SearchDispatcher(store, baseKey.copy(storeName = "Search"), onEvent)
            else -> null
        }
    }

    /**
     * Contact, Group and ConversationGroup return shared instances, so different keys can map to
     * the same object; the other names build a new store per key. A missing or blank ID becomes an
     * empty string, e.g. {"groupID":"  "} gives GroupMemberStore.create("").
     */
    private fun createStore(storeName: String, params: Map<String, Any?>?): Any? = when (storeName) {
        "Contact" -> ContactStore.shared
        "Group" -> GroupStore.shared
        "ConversationGroup" -> ConversationGroupStore.shared
        "ConversationList" -> ConversationListStore.create(params?.get("conversationGroup") as? String)
        "MessageList" -> {
            val conversationID = (params?.get("conversationID") as? String)?.takeIf { it.isNotBlank() } ?: ""
            MessageListStore.create(conversationID)
        }
        "MessageInput" -> {
            val conversationID = (params?.get("conversationID") as? String)?.takeIf { it.isNotBlank() } ?: ""
            MessageInputStore.create(conversationID)
        }
        "MessageAction" -> {
            // Any missing or unparsable message returns null from the whole function, which the
            // caller reports as "Invalid params".
            val rawMessage = params?.get("message") ?: return null
            val messageInfo = parseMessageInfo(rawMessage) ?: return null
            MessageActionStore.create(fillRawMessage(messageInfo))
        }
        "Search" -> SearchStore.create()
        "GroupMember" -> {
            val groupID = (params?.get("groupID") as? String)?.takeIf { it.isNotBlank() } ?: ""
            GroupMemberStore.create(groupID)
        }
        else -> null
    }

    /**
     * The lookup uses the same canonical key as createStore, so each API request must carry the
     * same createStoreParams content that created the store.
     */
    private fun dispatchRequest(request: HybridRequest, callback: (String) -> Unit) {
        val store = getStore(request)
        if (store == null) {
            callback(chatFailure(request, 6017, "Chat store instance not found, call createStore first or check the parameters"))
            return
        }

        when (store) {
            is ConversationListStore -> conversationListAPI.callAPI(store, request, callback)
            is ConversationGroupStore -> conversationGroupAPI.callAPI(store, request, callback)
            is MessageListStore -> messageListAPI.callAPI(store, request, callback)
            is MessageInputStore -> messageInputAPI.callAPI(store, request, callback)
            is MessageActionStore -> messageActionAPI.callAPI(store, request, callback)
            is ContactStore -> contactAPI.callAPI(store, request, callback)
            is GroupStore -> groupAPI.callAPI(store, request, callback)
            is GroupMemberStore -> groupMemberAPI.callAPI(store, request, callback)
            is SearchStore -> searchAPI.callAPI(store, request, callback)
            else -> callback(chatFailure(request, 6017, "Unknown store type"))
        }
    }

    // Takes the SDK message from a loaded message list with the same ID when the parsed one lacks it.
    private fun fillRawMessage(message: MessageInfo): MessageInfo {
        if (message.rawMessage != null) return message

        // Every registered message list store is scanned, and the first message with an equal
        // msgID supplies rawMessage; with no match the parsed message is returned unchanged.
        val messageInfoArray = storeEntryMap.values.mapNotNull { it.store as? MessageListStore }
            .flatMap { it.state.messageList.value }
        messageInfoArray.find { it.msgID == message.msgID }?.rawMessage?.let {
            return message.copy(rawMessage = it)
        }
        return message
    }

    /**
     * Returns true only when the api was a lifecycle call and its callback has been invoked.
     */
    private fun handleChatStoreLifecycleAPI(request: HybridRequest, callback: (String) -> Unit): Boolean = when (request.api) {
        "createStore" -> { createStoreAndDispatcher(request, callback); true }
        "destroyStore" -> { destroyStoreAndDispatcher(request, callback); true }
        else -> false
    }

    /**
     * A map is serialized back to JSON and then parsed, so object and string inputs go through the
     * same Gson mapping; malformed JSON throws and is caught by handleChatAPI.
     */
    private fun parseMessageInfo(value: Any?): MessageInfo? = when (value) {
        is Map<*, *> -> sharedGson.fromJson(sharedGson.toJson(value), MessageInfo::class.java)
        is String -> sharedGson.fromJson(value, MessageInfo::class.java)
        else -> null
    }
}
