/*
 * Routes search calls from the hybrid bridge to a SearchStore by the request's api name. A search
 * call collects a keyword list and an option, falling back to a default option. A searchMore call
 * needs a valid search type and is rejected before it reaches the store otherwise.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import io.trtc.tuikit.atomicxcore.api.search.SearchOption
import io.trtc.tuikit.atomicxcore.api.search.SearchStore
import io.trtc.tuikit.atomicxcore.api.search.SearchType
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.chatFailure
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson

class SearchAPI {

    fun callAPI(store: SearchStore, request: HybridRequest, callback: (String) -> Unit) {
        // Unknown api names get an immediate 6017 failure and never reach the store.
        when (request.api) {
            "search" -> search(store, request, callback)
            "searchMore" -> searchMore(store, request, callback)
            else -> callback.invoke(
                chatFailure(request, 6017, "Unknown api: ${request.api} in Search")
            )
        }
    }

    private fun search(store: SearchStore, request: HybridRequest, callback: (String) -> Unit) {
        // A missing or unusable keywordList gives an empty list, which is still passed to the
        // store.
        val keywordList = parseStringList(request.params?.get("keywordList"))
        val option = parseSearchOption(request.params?.get("option")) ?: SearchOption()
        store.search(keywordList, option, chatCompletionHandler(request, callback))
    }

    private fun searchMore(store: SearchStore, request: HybridRequest, callback: (String) -> Unit) {
        val type = parseSearchType(request.params?.get("searchType"))
        // Null covers absent, unparseable and unmatched values alike.
        if (type == null) {
            callback.invoke(chatFailure(request, 6017, "searchType is invalid"))
            return
        }
        store.searchMore(type, chatCompletionHandler(request, callback))
    }

    private fun parseStringList(value: Any?): List<String> {
        // Non-string elements are dropped, so ["a", 1, null] becomes ["a"].
        return when (value) {
            is List<*> -> value.mapNotNull { it as? String }
            is String -> sharedGson.fromJson(value, Array<String>::class.java)?.toList() ?: emptyList()
            else -> emptyList()
        }
    }

    private fun parseSearchOption(value: Any?): SearchOption? {
        // A decode exception returns null, which search replaces with SearchOption().
        return when (value) {
            is Map<*, *> -> {
                val json = sharedGson.toJson(value)
                try {
                    sharedGson.fromJson(json, SearchOption::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            is String -> try {
                sharedGson.fromJson(value, SearchOption::class.java)
            } catch (e: Exception) {
                null
            }
            else -> null
        }
    }

    // Accepts a numeric value, an enum name, or an enum name without underscores.
    private fun parseSearchType(value: Any?): SearchType? {
        // toInt truncates, so 2.9 is treated as 2. For a numeric string, SearchType.parse is tried
        // first; if it yields null, the string is then compared with entry names, ignoring case. A
        // map is unwrapped through its "value" key and parsed again.
        return when (value) {
            is Number -> SearchType.parse(value.toInt())
            is String -> {
                value.toIntOrNull()?.let { SearchType.parse(it) }
                    ?: SearchType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
                    ?: SearchType.entries.firstOrNull {
                        it.name.replace("_", "").equals(value, ignoreCase = true)
                    }
            }
            is Map<*, *> -> parseSearchType((value as Map<String, Any?>)["value"])
            else -> null
        }
    }
}
