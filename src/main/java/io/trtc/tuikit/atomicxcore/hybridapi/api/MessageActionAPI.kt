/*
 * Routes hybrid message-action requests by api name to a MessageActionStore supplied on each call,
 * so the class holds no state of its own. Each handler reads its parameters leniently and falls
 * back to defaults for missing or mistyped values. List, extension and quality parameters are
 * converted through the private Gson-based parsers at the bottom. Each handler then passes a
 * completion handler that turns the store's result into the JSON string given to the callback.
 * Names not in the table are answered at once with failure code 6017 without touching the store.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.message.MediaQuality
import io.trtc.tuikit.atomicxcore.api.message.MergedMessageListCompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageActionStore
import io.trtc.tuikit.atomicxcore.api.message.MessageExtension
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatSuccess
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

class MessageActionAPI() {
    /**
     * The store is supplied per request, so one instance can dispatch to any number of stores.
     * Matching on request.api is exact and case-sensitive.
     */
    fun callAPI(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        when (request.api) {
            "convertVoiceToText" -> convertVoiceToText(messageActionStore, request, callback)
            "loadMoreMembers" -> loadMoreMembers(messageActionStore, request, callback)
            "addReaction" -> addReaction(messageActionStore, request, callback)
            "loadReadMembers" -> loadReadMembers(messageActionStore, request, callback)
            "loadUnreadMembers" -> loadUnreadMembers(messageActionStore, request, callback)
            "delete" -> delete(messageActionStore, request, callback)
            "setExtensions" -> setExtensions(messageActionStore, request, callback)
            "revoke" -> revoke(messageActionStore, request, callback)
            "loadReactionUsers" -> loadReactionUsers(messageActionStore, request, callback)
            "pin" -> pin(messageActionStore, request, callback)
            "downloadMedia" -> downloadMedia(messageActionStore, request, callback)
            "downloadMergedMessageList" -> downloadMergedMessageList(messageActionStore, request, callback)
            "translateText" -> translateText(messageActionStore, request, callback)
            "deleteExtensions" -> deleteExtensions(messageActionStore, request, callback)
            "removeReaction" -> removeReaction(messageActionStore, request, callback)
            "loadMoreReactionUsers" -> loadMoreReactionUsers(messageActionStore, request, callback)
            else -> callback.invoke(chatFailure(request, 6017, "Unknown api: ${request.api} in MessageAction"))
        }
    }

    private fun convertVoiceToText(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        messageActionStore.convertVoiceToText(params?.get("language") as? String ?: "", chatCompletionHandler(request, callback))
    }

    private fun loadMoreMembers(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // A missing or non-Boolean isRead is sent as false rather than rejected.
        messageActionStore.loadMoreMembers((params?.get("isRead") as? Boolean) ?: false, chatCompletionHandler(request, callback))
    }

    private fun addReaction(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        messageActionStore.addReaction(params?.get("reactionID") as? String ?: "", chatCompletionHandler(request, callback))
    }

    private fun loadReadMembers(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // count accepts any JSON number and is truncated, so 20.0 becomes 20 and 20.7 also becomes
        // 20. A missing count is sent as 0.
        messageActionStore.loadReadMembers((params?.get("count") as? Number)?.toInt() ?: 0, chatCompletionHandler(request, callback))
    }

    private fun loadUnreadMembers(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        messageActionStore.loadUnreadMembers((params?.get("count") as? Number)?.toInt() ?: 0, chatCompletionHandler(request, callback))
    }

    private fun delete(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        messageActionStore.delete(chatCompletionHandler(request, callback))
    }

    private fun setExtensions(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // extensions may arrive either as a decoded list or as a JSON array string. Anything else
        // becomes an empty list.
        messageActionStore.setExtensions(parseMessageExtensionList(params?.get("extensions")), chatCompletionHandler(request, callback))
    }

    private fun revoke(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        messageActionStore.revoke(chatCompletionHandler(request, callback))
    }

    private fun loadReactionUsers(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // Both parameters default independently, so a request with only reactionID still reaches
        // the store with a count of 0.
        messageActionStore.loadReactionUsers(
            params?.get("reactionID") as? String ?: "",
            (params?.get("count") as? Number)?.toInt() ?: 0,
            chatCompletionHandler(request, callback)
        )
    }

    private fun pin(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        messageActionStore.pin((params?.get("isPinned") as? Boolean) ?: false, chatCompletionHandler(request, callback))
    }

    private fun downloadMedia(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // An unrecognised quality is passed on as null instead of being rejected here.
        messageActionStore.downloadMedia(parseMediaQuality(params?.get("quality")), chatCompletionHandler(request, callback))
    }

    private fun downloadMergedMessageList(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        // Uses its own handler instead of chatCompletionHandler because this result carries the
        // loaded messages, which are returned under the key messageList.
        messageActionStore.downloadMergedMessageList(object : MergedMessageListCompletionHandler {
            override fun onSuccess(messageList: List<MessageInfo>) {
                callback.invoke(chatSuccess(request, mapOf("messageList" to messageList)))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(chatFailure(request, code, desc))
            }
        })
    }

    private fun translateText(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // Unlike targetLanguage, sourceLanguage stays null when it is absent or not a string.
        messageActionStore.translateText(
            parseStringList(params?.get("sourceTextList")),
            params?.get("sourceLanguage") as? String,
            params?.get("targetLanguage") as? String ?: "",
            chatCompletionHandler(request, callback)
        )
    }

    private fun deleteExtensions(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        // Absent keys are passed as null, which differs from an explicit empty list, so the two
        // cases reach the store distinctly.
        messageActionStore.deleteExtensions(parseStringListOrNull(params?.get("keys")), chatCompletionHandler(request, callback))
    }

    private fun removeReaction(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        val params = request.params
        messageActionStore.removeReaction(params?.get("reactionID") as? String ?: "", chatCompletionHandler(request, callback))
    }

    private fun loadMoreReactionUsers(
        messageActionStore: MessageActionStore,
        request: HybridRequest,
        callback: (String) -> Unit
    ) {
        messageActionStore.loadMoreReactionUsers(chatCompletionHandler(request, callback))
    }

    /**
     * A decoded map is serialized back to JSON so Gson can bind it to MessageExtension. A string
     * is treated as JSON already, and other types yield null.
     */
    private fun parseMessageExtension(value: Any?): MessageExtension? {
        return when (value) {
            is Map<*, *> -> getSharedGson().fromJson(getSharedGson().toJson(value), MessageExtension::class.java)
            is String -> getSharedGson().fromJson(value, MessageExtension::class.java)
            else -> null
        }
    }

    /**
     * In the list form each element is parsed on its own, and elements that give null are dropped,
     * so [{…}, 5] yields one extension. In the string form the whole text is parsed as one JSON
     * array.
     */
    private fun parseMessageExtensionList(value: Any?): List<MessageExtension> {
        return when (value) {
            is List<*> -> value.mapNotNull { parseMessageExtension(it) }
            is String -> getSharedGson().fromJson(value, Array<MessageExtension>::class.java)?.toList() ?: emptyList()
            else -> emptyList()
        }
    }

    /**
     * Non-string elements are skipped rather than converted, so ["a", 1, "b"] yields ["a", "b"]. A
     * string argument is parsed as a JSON array of strings.
     */
    private fun parseStringList(value: Any?): List<String> {
        return when (value) {
            is List<*> -> value.mapNotNull { it as? String }
            is String -> getSharedGson().fromJson(value, Array<String>::class.java)?.toList() ?: emptyList()
            else -> emptyList()
        }
    }

    /**
     * Returns null only for a null input. Any other value, including an unsupported type, goes
     * through parseStringList and so yields a list, possibly empty.
     */
    private fun parseStringListOrNull(value: Any?): List<String>? {
        if (value == null) return null
        return parseStringList(value)
    }

    // Accepts a numeric value, an enum name (case-insensitive) or a numeric string
    private fun parseMediaQuality(value: Any?): MediaQuality? {
        // Numbers are truncated before matching, so 1.9 matches the entry whose value is 1. For
        // strings the name match is tried first, and the numeric parse runs only if no name
        // matches. Any value that matches no entry gives null.
        return when (value) {
            is Number -> MediaQuality.entries.firstOrNull { it.value == value.toInt() }
            is String -> MediaQuality.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: value.toIntOrNull()?.let { intValue -> MediaQuality.entries.firstOrNull { it.value == intValue } }
            else -> null
        }
    }
}
