/*
 * Builds the JSON replies sent back for chat requests and derives each store's key and name from
 * the createStoreParams JSON string. That string is found in a request's or listener key's params.
 * Every reply echoes the request's api and its canonical createStoreParams, so the caller can tell
 * which store it concerns. The key is the parsed params map re-serialized with sorted top-level
 * keys, so equal params always give the same string.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.bridge

import com.google.gson.reflect.TypeToken
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.json.sharedGson
import java.util.TreeMap

/**
 * Turns SDK completion callbacks into chatSuccess or chatFailure replies for the same request.
 */
fun chatCompletionHandler(request: HybridRequest, callback: (String) -> Unit): CompletionHandler = object : CompletionHandler {
    override fun onSuccess() {
        callback(chatSuccess(request))
    }

    override fun onFailure(code: Int, desc: String) {
        callback(chatFailure(request, code, desc))
    }
}

/**
 * The payload is wrapped under "data" next to createStoreParams, which is null when the request
 * carries none.
 */
fun chatFailure(request: HybridRequest, code: Int, message: String, data: Any? = null): String {
    val createStoreParams = parseCreateStoreParams(request)
    return HybridResponse(
        api = request.api,
        code = code,
        message = message,
        data = mapOf(
            "data" to data,
            "createStoreParams" to createStoreParams
        )
    ).toJson()
}

/**
 * Code 0 with message "success" marks success; data defaults to null.
 */
fun chatSuccess(request: HybridRequest, data: Any? = null): String {
    val createStoreParams = parseCreateStoreParams(request)
    return HybridResponse(
        api = request.api,
        code = 0,
        message = "success",
        data = mapOf(
            "data" to data,
            "createStoreParams" to createStoreParams
        )
    ).toJson()
}

internal fun parseCreateStoreParams(listenerKey: HybridListenerKey): String? {
    val paramsMap = parseCreateStoreParamsMap(listenerKey)
    return paramsMap?.stringifyMapWithOrder()
}

internal fun parseCreateStoreParams(request: HybridRequest): String? {
    val paramsMap = parseCreateStoreParamsMap(request)
    return paramsMap?.stringifyMapWithOrder()
}

/**
 * A missing or non-string createStoreParams gives null; an invalid JSON string makes Gson throw.
 */
internal fun parseCreateStoreParamsMap(listenerKey: HybridListenerKey): Map<String, Any>? {
    val params = listenerKey.params
    val stringValue = params?.get("createStoreParams") as? String
    if (stringValue != null) {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return sharedGson.fromJson(stringValue, type)
    }
    return null
}

internal fun parseCreateStoreParamsMap(request: HybridRequest): Map<String, Any>? {
    val params = request.params
    val stringValue = params?.get("createStoreParams") as? String
    if (stringValue != null) {
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return sharedGson.fromJson(stringValue, type)
    }
    return null
}

/**
 * The store name read from createStoreParams must appear in ChatHybridStores.chatStoreNames.
 */
internal fun isChatStoreListenerKey(listenerKey: HybridListenerKey): Boolean {
    val storeName = parseStoreName(listenerKey)
    return ChatHybridStores.chatStoreNames.contains(storeName)
}

internal fun isChatStoreRequest(request: HybridRequest): Boolean {
    val storeName = parseStoreName(request)
    return ChatHybridStores.chatStoreNames.contains(storeName)
}

/**
 * toString is applied to the storeName value, so a non-string value is compared by its string
 * form.
 */
internal fun parseStoreName(listenerKey: HybridListenerKey): String? {
    val paramsMap = parseCreateStoreParamsMap(listenerKey)
    return paramsMap?.get("storeName")?.toString()
}

internal fun parseStoreName(request: HybridRequest): String? {
    val paramsMap = parseCreateStoreParamsMap(request)
    return paramsMap?.get("storeName")?.toString()
}

// Keys are sorted so equal parameters always give the same store key.
private fun Map<String, Any>?.stringifyMapWithOrder(): String? {
    if (this == null) {
        return null
    }
    // Example: {"b":1,"a":2} and {"a":2,"b":1} both serialize with "a" before "b". Only top-level
    // keys are reordered; nested maps keep their parsed order.
    val sortedMap = TreeMap<String, Any>(naturalOrder())
    sortedMap.putAll(this)
    return sharedGson.toJson(sortedMap)
}
