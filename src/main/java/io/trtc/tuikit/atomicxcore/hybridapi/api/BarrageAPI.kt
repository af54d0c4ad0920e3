/*
 * Bridges barrage requests to the BarrageStore that BarrageStore.create returns for the request's
 * liveID. appendLocalTip replies success right away. The two send methods instead forward the
 * store's CompletionHandler outcome, so their callback runs only when the store reports success or
 * failure. Missing string params default to empty strings rather than failing the request.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

class BarrageAPI(private val context: Context) {
    fun appendLocalTip(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val messageMap = params?.get("message") as? Map<*, *>
        val message = if (messageMap != null) {
            // The loose map is round-tripped through JSON with the shared Gson so it can be bound
            // to Barrage's fields. If parsing throws or yields null, an empty Barrage is used
            // instead.
            val messageJson = getSharedGson().toJson(messageMap)
            (try {
                getSharedGson().fromJson(messageJson, Barrage::class.java)
            } catch (e: Exception) {
                null
            }) ?: Barrage()
        } else {
            Barrage()
        }
        BarrageStore.create(liveID).appendLocalTip(message)
        callback(HybridResponse.success(request.api))
    }

    fun sendCustomMessage(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val businessID = params?.get("businessID") as? String ?: ""
        val data = params?.get("data") as? String ?: ""

        BarrageStore.create(liveID).sendCustomMessage(businessID, data, object : CompletionHandler {
            override fun onSuccess() {
                callback(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                // The store's error code and description are passed to the caller unchanged.
                callback(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun sendTextMessage(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val text = params?.get("text") as? String ?: ""
        // extensionInfo may arrive as an object or as a JSON string. The object form keeps only
        // entries whose key and value are both strings, so {"a":"x","b":2} becomes {"a":"x"}. Any
        // other type, or a string that fails to parse, gives null.
        val extensionInfo = when (val raw = params?.get("extensionInfo")) {
            is Map<*, *> -> {
                val map = mutableMapOf<String, String>()
                raw.forEach { (k, v) ->
                    if (k is String && v is String) {
                        map[k] = v
                    }
                }
                map
            }
            is String -> {
                try {
                    getSharedGson().fromJson(raw, Map::class.java) as Map<String, String>?
                } catch (e: Exception) {
                    null
                }
            }
            else -> null
        }

        BarrageStore.create(liveID).sendTextMessage(text, extensionInfo, object : CompletionHandler {
            override fun onSuccess() {
                callback(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback(HybridResponse.failure(request.api, code, desc))
            }
        })
    }
}
