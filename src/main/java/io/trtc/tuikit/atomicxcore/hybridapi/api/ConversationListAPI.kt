/*
 * Routes hybrid bridge requests about the conversation list to a ConversationListStore. callAPI
 * dispatches on request.api, and each handler reads loosely typed values from request.params,
 * converts them with the private parse helpers, and calls one store method. Missing or malformed
 * arguments fall back to defaults instead of failing early: an empty ID, an empty list, the unread
 * mark, the RECEIVE option or a null load option. Outcomes go back as strings through callback,
 * built by chatSuccess, chatFailure or chatCompletionHandler. The class holds no fields, so
 * requests do not affect each other.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationInfo
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationListStore
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationLoadOption
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationMarkType
import io.trtc.tuikit.atomicxcore.api.conversation.GetConversationInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ReceiveMessageOption
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatSuccess
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

internal class ConversationListAPI {
    fun callAPI(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        // Names are matched exactly. An unmatched name gets failure code 6017 with a message
        // naming ConversationList.
        when (request.api) {
            "getConversationInfo" -> getConversationInfo(store, request, callback)
            "loadConversations" -> loadConversations(store, request, callback)
            "loadMoreConversations" -> loadMoreConversations(store, request, callback)
            "pinConversation" -> pinConversation(store, request, callback)
            "markConversation" -> markConversation(store, request, callback)
            "clearConversationMessages" -> clearConversationMessages(store, request, callback)
            "clearConversationUnreadCount" -> clearConversationUnreadCount(store, request, callback)
            "deleteConversation" -> deleteConversation(store, request, callback)
            "setConversationDraft" -> setConversationDraft(store, request, callback)
            "setReceiveMessageOpt" -> setReceiveMessageOpt(store, request, callback)
            else -> callback.invoke(
                chatFailure(
                    request,
                    6017,
                    "Unknown api: ${request.api} in ConversationList",
                ),
            )
        }
    }

    private fun getConversationInfo(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String
        // Uses its own handler instead of chatCompletionHandler because success carries data,
        // which is placed under the key conversationInfo in the success payload.
        store.getConversationInfo(conversationID.orEmpty(), object : GetConversationInfoCompletionHandler {
            override fun onSuccess(conversationInfo: ConversationInfo) {
                callback.invoke(
                    chatSuccess(
                        request,
                        mapOf(
                            "conversationInfo" to conversationInfo,
                        ),
                    ),
                )
            }

            override fun onFailure(code: Int, desc: String) {
                // The store's code and description are forwarded unchanged.
                callback.invoke(chatFailure(request, code, desc))
            }
        })
    }

    private fun loadConversations(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        // A missing or unparsable option is passed to the store as null.
        val option = parseConversationLoadOption(request.params?.get("option"))
        store.loadConversations(option, chatCompletionHandler(request, callback))
    }

    private fun loadMoreConversations(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        store.loadMoreConversations(chatCompletionHandler(request, callback))
    }

    private fun pinConversation(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String ?: ""
        // Only a real Boolean is accepted. The string "true" or the number 1 fails the cast and is
        // passed as false.
        val isPinned = request.params?.get("pin") as? Boolean ?: false
        store.pinConversation(conversationID, isPinned, chatCompletionHandler(request, callback))
    }

    private fun markConversation(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationIDList = request.params?.parseStringList("conversationIDList").orEmpty()
        // A missing or unrecognised markType falls back to unread, and a non-Boolean enable
        // becomes false, so a bare request clears the unread mark.
        val markType = parseConversationMarkType(request.params?.get("markType")) ?: ConversationMarkType.unread
        val enableMark = request.params?.get("enable") as? Boolean ?: false
        store.markConversation(conversationIDList, markType, enableMark, chatCompletionHandler(request, callback))
    }

    private fun clearConversationMessages(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String
        store.clearConversationMessages(conversationID.orEmpty(), chatCompletionHandler(request, callback))
    }

    private fun clearConversationUnreadCount(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String
        store.clearConversationUnreadCount(conversationID.orEmpty(), chatCompletionHandler(request, callback))
    }

    private fun deleteConversation(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String
        store.deleteConversation(conversationID.orEmpty(), chatCompletionHandler(request, callback))
    }

    private fun setConversationDraft(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String ?: ""
        // Unlike conversationID, draft stays null when it is absent or not a string, so the store
        // receives null rather than an empty string.
        val draft = request.params?.get("draft") as? String
        store.setConversationDraft(conversationID, draft, chatCompletionHandler(request, callback))
    }

    private fun setReceiveMessageOpt(
        store: ConversationListStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val conversationID = request.params?.get("conversationID") as? String
        // The parser falls back to RECEIVE on its own, so an absent or unknown opt never leaves
        // this value null.
        val receiveOption = parseReceiveMessageOption(request.params?.get("opt"))
        store.setReceiveMessageOpt(conversationID.orEmpty(), receiveOption, chatCompletionHandler(request, callback))
    }

    // Accepts either a list or a JSON array string; non-string items are skipped.
    private fun Map<String, Any?>.parseStringList(key: String): List<String>? {
        // Same rules as the list parser in the group API, except that toList is applied after
        // getOrNull. An explicit null counts as absent, non-string list items are dropped, and bad
        // JSON gives null.
        val value = this[key] ?: return null
        return when (value) {
            is List<*> -> value.mapNotNull { it as? String }
            is String -> runCatching { sharedGson.fromJson(value, Array<String>::class.java) }.getOrNull()?.toList()
            else -> null
        }
    }

    private fun parseConversationLoadOption(value: Any?): ConversationLoadOption? {
        val map = parseMap(value) ?: return null
        // count takes a number, truncated by toInt, or a numeric string. Gson reads JSON numbers
        // in maps as Double, so {"count":20} arrives as 20.0 and gives 20. Anything else,
        // including "abc" or a missing key, becomes 100.
        val count = when (val rawCount = map["count"]) {
            is Number -> rawCount.toInt()
            is String -> rawCount.toIntOrNull()
            else -> null
        } ?: 100
        // markType may stay null here if it is absent or unrecognised; no unread default is
        // applied, unlike markConversation.
        return ConversationLoadOption(count, parseConversationMarkType(map["markType"]))
    }

    // Accepts either a map or a JSON object string; invalid JSON yields null.
    private fun parseMap(value: Any?): Map<String, Any?>? {
        // Keys are turned into strings with toString, so a key 1 becomes "1". If two keys map to
        // the same string, associate keeps the later entry.
        return when (value) {
            is Map<*, *> -> value.entries.associate { entry ->
                entry.key.toString() to entry.value
            }
            is String -> {
                runCatching {
                    // The anonymous TypeToken subclass keeps the generic Map type for Gson. Input
                    // that does not parse as a JSON object throws, and runCatching turns that into
                    // null.
                    sharedGson.fromJson<Map<String, Any?>>(value, object : TypeToken<Map<String, Any?>>() {}.type)
                }.getOrNull()
            }
            else -> null
        }
    }

    private fun parseConversationMarkType(value: Any?): ConversationMarkType? {
        // Numbers and numeric strings both build a mark type from the raw Long, so 2 and "2" give
        // the same result. Other strings match the four names in any case, and a map is read
        // through its rawValue entry.
        return when (value) {
            is Number -> ConversationMarkType(value.toLong())
            is String -> {
                // This is a non-local return, so a numeric string leaves the function here and
                // skips the name lookup.
                value.toLongOrNull()?.let { return ConversationMarkType(it) }
                when (value.lowercase()) {
                    "unread" -> ConversationMarkType.unread
                    "star" -> ConversationMarkType.star
                    "hide" -> ConversationMarkType.hide
                    "fold" -> ConversationMarkType.fold
                    else -> null
                }
            }
            is Map<*, *> -> {
                // Only the rawValue entry is read; all other entries in the map are ignored.
                val map = value as Map<String, Any?>
                when (val rawValue = map["rawValue"]) {
                    is Number -> ConversationMarkType(rawValue.toLong())
                    is String -> rawValue.toLongOrNull()?.let(::ConversationMarkType)
                    else -> null
                }
            }
            else -> null
        }
    }

    // Accepts a numeric value, an enum name (any case) or a camelCase option name.
    private fun parseReceiveMessageOption(value: Any?): ReceiveMessageOption {
        // Strings are tried in order: as an integer, then as an enum name ignoring case
        // ("not_notify" matches NOT_NOTIFY), then as an exact camelCase name. "NotNotify" matches
        // none of these and falls back to RECEIVE.
        val rawValue = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull()
                ?: ReceiveMessageOption.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }?.value
                ?: when (value) {
                    "receive" -> ReceiveMessageOption.RECEIVE.value
                    "notNotify" -> ReceiveMessageOption.NOT_NOTIFY.value
                    "notNotifyExceptMention" -> ReceiveMessageOption.NOT_NOTIFY_EXCEPT_MENTION.value
                    "notReceive" -> ReceiveMessageOption.NOT_RECEIVE.value
                    "notReceiveExceptMention" -> ReceiveMessageOption.NOT_RECEIVE_EXCEPT_MENTION.value
                    else -> null
                }
            else -> null
        } ?: ReceiveMessageOption.RECEIVE.value
        // The resolved integer is handed to ReceiveMessageOption.parse, so any mapping or range
        // handling for numbers happens there, not here.
        return ReceiveMessageOption.parse(rawValue)
    }
}
