/*
 * Routes message-list calls from the hybrid bridge to a MessageListStore, choosing the handler by
 * the request's api name. Parameters arrive as loosely typed maps, lists or JSON strings and are
 * decoded into MessageInfo, MessageLoadOption or ForwardMessageOption through sharedGson. Before
 * the store acts on existing messages, each one is matched by msgID against the store's current
 * list to regain its native message. Results go back through completion handlers built from the
 * request and callback, and rejected input is reported on the callback directly.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.message.ForwardMessageOption
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageListStore
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

class MessageListAPI {

    /**
     * An unmatched api name never touches the store and answers at once with a 6017 failure naming
     * the api. The newer and older pagers take no parameters, so they go straight to the store.
     */
    fun callAPI(store: MessageListStore, request: HybridRequest, callback: (String) -> Unit) {
        when (request.api) {
            "loadMessages" -> loadMessages(store, request, callback)
            "loadNewerMessages" -> store.loadNewerMessages(chatCompletionHandler(request, callback))
            "loadOlderMessages" -> store.loadOlderMessages(chatCompletionHandler(request, callback))
            "deleteMessages" -> deleteMessages(store, request, callback)
            "sendMessageReadReceipts" -> sendMessageReadReceipts(store, request, callback)
            "forwardMessages" -> forwardMessages(store, request, callback)
            else -> callback.invoke(chatFailure(request, 6017, "Unknown api: ${request.api} in MessageList"))
        }
    }

    private fun loadMessages(store: MessageListStore, request: HybridRequest, callback: (String) -> Unit) {
        // A missing, unsupported or malformed option becomes null and is passed to the store as
        // is, with no default put in its place.
        val option = parseMessageLoadOption(request.params?.get("option"))
        store.loadMessages(option, chatCompletionHandler(request, callback))
    }

    private fun deleteMessages(store: MessageListStore, request: HybridRequest, callback: (String) -> Unit) {
        // Entries sent from the bridge regain their native message here; an entry whose msgID is
        // not in the store's list is passed on without one.
        val messageList = fillRawMessages(parseMessageInfoList(request.params?.get("messageList")), store)
        store.deleteMessages(messageList, chatCompletionHandler(request, callback))
    }

    private fun sendMessageReadReceipts(store: MessageListStore, request: HybridRequest, callback: (String) -> Unit) {
        // Parsed and filled the same way as in deleteMessages.
        val messageList = fillRawMessages(parseMessageInfoList(request.params?.get("messageList")), store)
        store.sendMessageReadReceipts(messageList, chatCompletionHandler(request, callback))
    }

    private fun forwardMessages(store: MessageListStore, request: HybridRequest, callback: (String) -> Unit) {
        val messageList = fillRawMessages(parseMessageInfoList(request.params?.get("messageList")), store)
        // The option is read from "option" first and then from "forwardOption"; if neither parses,
        // a default ForwardMessageOption is used.
        val option = parseForwardMessageOption(request.params?.get("option"))
            ?: parseForwardMessageOption(request.params?.get("forwardOption"))
            ?: ForwardMessageOption()
        // A non-string conversationID and an empty one both end up as the empty string, so the
        // single check below rejects both.
        val conversationID = (request.params?.get("conversationID") as? String)
            ?.takeUnless { it.isEmpty() }
            ?: ""

        // The method returns before the store is called, so nothing is forwarded.
        if (conversationID.isEmpty()) {
            callback.invoke(chatFailure(request, 6017, "conversationID is empty"))
            return
        }

        store.forwardMessages(messageList, option, conversationID, chatCompletionHandler(request, callback))
    }

    // Messages parsed from JSON carry no native message; take it from the store's copy with the same ID.
    private fun fillRawMessages(messageList: List<MessageInfo>, store: MessageListStore): List<MessageInfo> {
        // associateBy keeps the last entry for a repeated msgID. A message that already has a
        // rawMessage keeps it. For example, an incoming "a" with no raw message, matched by a
        // store entry "a" that has one, becomes a copy holding the store's raw message.
        val rawMessages = store.state.messageList.value.associateBy { it.msgID }
        return messageList.map {
            val rawMessage = rawMessages[it.msgID]?.rawMessage
            if (it.rawMessage == null && rawMessage != null) {
                it.copy(rawMessage = rawMessage)
            } else {
                it
            }
        }
    }

    private fun parseMessageInfoList(value: Any?): List<MessageInfo> {
        // Items in a list that are neither maps nor strings are dropped. A string is read as a
        // JSON array of messages.
        return when (value) {
            is List<*> -> value.mapNotNull { parseMessageInfo(it) }
            is String -> sharedGson.fromJson(value, Array<MessageInfo>::class.java)?.toList() ?: emptyList()
            else -> emptyList()
        }
    }

    private fun parseMessageInfo(value: Any?): MessageInfo? {
        // A map is turned back into JSON and then decoded, so bridge objects and JSON strings go
        // through the same Gson mapping.
        return when (value) {
            is Map<*, *> -> sharedGson.fromJson(sharedGson.toJson(value), MessageInfo::class.java)
            is String -> sharedGson.fromJson(value, MessageInfo::class.java)
            else -> null
        }
    }

    private fun parseMessageLoadOption(value: Any?): MessageLoadOption? {
        // Any decode exception gives null.
        return when (value) {
            is Map<*, *> -> {
                val json = sharedGson.toJson(value)
                try {
                    sharedGson.fromJson(json, MessageLoadOption::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            is String -> try {
                sharedGson.fromJson(value, MessageLoadOption::class.java)
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }

    private fun parseForwardMessageOption(value: Any?): ForwardMessageOption? {
        // Null on a bad or absent value lets forwardMessages move on to its next key or to the
        // default.
        return when (value) {
            is Map<*, *> -> {
                val json = sharedGson.toJson(value)
                try {
                    sharedGson.fromJson(json, ForwardMessageOption::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            is String -> try {
                sharedGson.fromJson(value, ForwardMessageOption::class.java)
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }
}
