/*
 * Routes hybrid bridge requests about conversation groups to a ConversationGroupStore. callAPI
 * picks a handler by request.api. Each handler reads its arguments from request.params, puts empty
 * values in place of missing or wrongly typed ones, and calls the matching store method. Results
 * reach the caller only through callback: either the handler built by chatCompletionHandler or,
 * for an unknown api, a chatFailure string. The class has no fields, so every request is handled
 * independently.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.conversation.ConversationGroupStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

internal class ConversationGroupAPI {
    fun callAPI(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        // Api names must match exactly, including case. Any other name is answered at once with
        // failure code 6017 and the unknown name, and no store method is called.
        when (request.api) {
            "loadGroups" -> loadGroups(store, request, callback)
            "createGroup" -> createGroup(store, request, callback)
            "deleteGroup" -> deleteGroup(store, request, callback)
            "renameGroup" -> renameGroup(store, request, callback)
            "addConversationsToGroup" -> addConversationsToGroup(store, request, callback)
            "deleteConversationsFromGroup" -> deleteConversationsFromGroup(store, request, callback)
            else -> callback.invoke(
                chatFailure(
                    request,
                    6017,
                    "Unknown api: ${request.api} in ConversationGroup",
                ),
            )
        }
    }

    private fun loadGroups(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        // Takes no parameters, so request.params is never read here.
        store.loadGroups(chatCompletionHandler(request, callback))
    }

    private fun createGroup(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        // A null params map, an absent key or a non-string value all become an empty group name,
        // which is still passed to the store rather than rejected here.
        val groupName = request.params?.get("groupName") as? String ?: ""
        // Null from parseStringList (absent key, wrong type or bad JSON) becomes an empty list, so
        // the group is created with no conversations.
        val conversationIDList = request.params?.parseStringList("conversationIDList").orEmpty()
        store.createGroup(groupName, conversationIDList, chatCompletionHandler(request, callback))
    }

    private fun deleteGroup(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val groupName = request.params?.get("groupName") as? String
        // A missing name reaches the store as an empty string, through the same fallback the other
        // handlers get with the elvis operator.
        store.deleteGroup(groupName.orEmpty(), chatCompletionHandler(request, callback))
    }

    private fun renameGroup(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val oldName = request.params?.get("oldName") as? String ?: ""
        val newName = request.params?.get("newName") as? String
        // Both names fall back to an empty string on their own, so a request with only oldName
        // renames to an empty string.
        store.renameGroup(oldName, newName.orEmpty(), chatCompletionHandler(request, callback))
    }

    private fun addConversationsToGroup(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val groupName = request.params?.get("groupName") as? String ?: ""
        val conversationIDList = request.params?.parseStringList("conversationIDList").orEmpty()
        store.addConversationsToGroup(groupName, conversationIDList, chatCompletionHandler(request, callback))
    }

    private fun deleteConversationsFromGroup(
        store: ConversationGroupStore,
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val groupName = request.params?.get("groupName") as? String ?: ""
        val conversationIDList = request.params?.parseStringList("conversationIDList").orEmpty()
        store.deleteConversationsFromGroup(groupName, conversationIDList, chatCompletionHandler(request, callback))
    }

    // Accepts either a list or a JSON array string; non-string items are skipped.
    private fun Map<String, Any?>.parseStringList(key: String): List<String>? {
        // A key mapped to an explicit null is treated the same as an absent key.
        val value = this[key] ?: return null
        // A list such as ["c1", 5, null] yields ["c1"]. A string such as "[\"c1\",\"c2\"]" is
        // parsed by Gson into ["c1", "c2"], while malformed JSON throws inside runCatching and
        // gives null. Any other type, such as a number, gives null.
        return when (value) {
            is List<*> -> value.mapNotNull { it as? String }
            is String -> runCatching { sharedGson.fromJson(value, Array<String>::class.java)?.toList() }.getOrNull()
            else -> null
        }
    }
}
