/*
 * Bridges hybrid requests to LiveListStore operations: each method pulls loosely typed values out
 * of request.params, coerces them into typed arguments with fallbacks, calls the store through
 * LiveListStore.shared(), and turns the store's completion into a response string handed to
 * callback. Failures pass the store's code and description to HybridResponse.failure, tagged with
 * request.api. Successes either carry a Gson-encoded result (live info, statistics or meta data)
 * or no payload. Malformed input is never rejected here; it degrades to defaults or empty
 * collections that are still sent to the store.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveInfoCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.MetaDataCompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.StopLiveCompletionHandler
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse
import io.trtc.tuikit.atomicxcore.hybridapi.json.getSharedGson

/**
 * Results are delivered through callback, not returned, so callers must be ready for the response
 * string to arrive whenever the store completes.
 */
class LiveListAPI(
    private val context: Context,
) {
    fun createLive(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // liveInfo is expected as an already decoded JSON object; a missing key or any non-map
        // value gives null and leads to the default below.
        val liveInfoObj = params?.get("liveInfo") as? Map<*, *>

        val liveInfo: LiveInfo = run {
            val decoded = liveInfoObj?.let {
                // The map is re-serialized and parsed as LiveInfo, so its keys must match how Gson
                // maps LiveInfo fields; a parse exception becomes null instead of propagating.
                val json = getSharedGson().toJson(it)
                try {
                    getSharedGson().fromJson(json, LiveInfo::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            // Without a usable liveInfo, a LiveInfo with only the nine-seat dynamic grid template
            // set is created, and the rest of its fields keep their defaults.
            decoded ?: LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
        }

        LiveListStore.shared().createLive(liveInfo, object : LiveInfoCompletionHandler {
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }

            override fun onSuccess(liveInfo: LiveInfo) {
                // The LiveInfo the store returns is encoded in full, so the caller gets every
                // field the store filled in.
                val encoded: String = getSharedGson().toJson(liveInfo)
                callback.invoke(HybridResponse.success(request.api, encoded))
            }
        })
    }

    fun endLive(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String

        LiveListStore.shared().endLive(object : StopLiveCompletionHandler {
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }

            // The statistics object is encoded as-is by Gson, so its field names become the JSON
            // keys in the response.
            override fun onSuccess(statisticsData: TUILiveListManager.LiveStatisticsData) {
                callback.invoke(HybridResponse.success(request.api, getSharedGson().toJson(statisticsData)))
            }
        })
    }

    fun fetchLiveList(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String
        val cursor = params?.get("cursor") as? String
        // count defaults to 20 when it is absent or not numeric; a fractional value such as 7.9 is
        // truncated to 7 by toInt.
        val count = (params?.get("count") as? Number)?.toInt() ?: 20

        LiveListStore.shared().fetchLiveList(cursor, count, object : CompletionHandler {
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }

            override fun onSuccess() {
                // The response carries no payload; any fetched list is not included in it.
                callback.invoke(HybridResponse.success(request.api))
            }
        })
    }

    fun joinLive(
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val params = request.params
        // A missing or non-string liveID becomes an empty string, which is still passed to
        // joinLive rather than rejected.
        val liveID = params?.get("liveID") as? String ?: ""

        LiveListStore.shared().joinLive(
            liveID,
            object : LiveInfoCompletionHandler {
                override fun onFailure(code: Int, desc: String) {
                    callback.invoke(HybridResponse.failure(request.api, code, desc))
                }

                override fun onSuccess(liveInfo: LiveInfo) {
                    val encoded: String = getSharedGson().toJson(liveInfo)
                    callback.invoke(HybridResponse.success(request.api, encoded))
                }
            },
        )
    }

    fun leaveLive(
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val params = request.params
        val liveID = params?.get("liveID") as? String

        LiveListStore.shared().leaveLive(
            object : CompletionHandler {
                override fun onFailure(code: Int, desc: String) {
                    callback.invoke(HybridResponse.failure(request.api, code, desc))
                }

                override fun onSuccess() {
                    callback.invoke(HybridResponse.success(request.api))
                }
            },
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun queryMetaData(
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val params = request.params
        val liveID = params?.get("liveID") as? String
        val keysNode = params?.get("keys")
        // Keys arrive either as a list or as a JSON-encoded string
        val keys: List<String> =
            when (keysNode) {
                is List<*> -> {
                    // Non-string entries are dropped, so ["a", 1, "b"] yields ["a", "b"].
                    keysNode.mapNotNull { it as? String }
                }
                is String -> {
                    val decoded = try {
                        // The string must hold a JSON array; malformed JSON throws and becomes
                        // null, and a JSON null also gives null, so both produce an empty key
                        // list.
                        getSharedGson().fromJson(keysNode, List::class.java)
                    } catch (e: Exception) {
                        null
                    }
                    (decoded as List<*>?)?.mapNotNull { it as? String } ?: emptyList()
                }
                else -> emptyList()
            }

        LiveListStore.shared().queryMetaData(keys, object : MetaDataCompletionHandler {
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }

            override fun onSuccess(metaData: HashMap<String, String>) {
                // The meta data map is encoded as a JSON object of string keys to string values.
                val encoded: String = getSharedGson().toJson(metaData)
                callback.invoke(HybridResponse.success(request.api, encoded))
            }
        })
    }

    fun reset(request: HybridRequest, callback: (String) -> Unit) {
        // The store is reset synchronously and success is reported right away; this method has no
        // failure response.
        LiveListStore.shared().reset()
        callback.invoke(HybridResponse.success(request.api))
    }

    fun updateLiveInfo(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String
        val liveInfoObj = params?.get("liveInfo") as? Map<*, *>

        val liveInfo: LiveInfo = run {
            val decoded = liveInfoObj?.let {
                val json = getSharedGson().toJson(it)
                try {
                    getSharedGson().fromJson(json, LiveInfo::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            // The same nine-seat default as in createLive applies when liveInfo is missing or
            // unparseable.
            decoded ?: LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
        }
        val modifyFlagListArr = params?.get("modifyFlagList")
        // Flags may be given by name or by ordinal
        val modifyFlagList: List<LiveInfo.ModifyFlag> = if (modifyFlagListArr is List<*>) {
            modifyFlagListArr.mapNotNull { node ->
                when (node) {
                    is String ->
                        try {
                            // valueOf needs the exact, case-sensitive constant name; an unknown
                            // name throws IllegalArgumentException and is dropped.
                            LiveInfo.ModifyFlag.valueOf(node)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    is Number ->
                        try {
                            // Numbers index the enum by declaration order, so 2.7 becomes index 2,
                            // and an out-of-range index such as -1 gets null from getOrNull and is
                            // dropped.
                            LiveInfo.ModifyFlag.values().getOrNull(node.toInt())
                        } catch (e: Exception) {
                            null
                        }
                    else -> null
                }
            }
        } else {
            // An absent or non-list modifyFlagList gives an empty flag list, which is still sent
            // to updateLiveInfo.
            emptyList()
        }

        LiveListStore.shared().updateLiveInfo(liveInfo, modifyFlagList, object : CompletionHandler {
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }

            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun updateLiveMetaData(
        request: HybridRequest,
        callback: (String) -> Unit,
    ) {
        val params = request.params
        val liveID = params?.get("liveID") as? String

        val metaDataNode = params?.get("metaData")
        // Meta data arrives either as a map or as a JSON-encoded string
        val metaData: HashMap<String, String> = when (metaDataNode) {
            is Map<*, *> -> {
                val result = hashMapOf<String, String>()
                for ((key, value) in metaDataNode) {
                    // Only string-to-string pairs are kept, so {"a": "x", "b": 3} becomes {"a":
                    // "x"}.
                    if (key is String && value is String) {
                        result[key] = value
                    }
                }
                result
            }
            is String -> {
                val decoded = try {
                    // The string must hold a JSON object; numeric or nested values parse to
                    // non-string types and are filtered out below, and malformed JSON yields null
                    // and an empty map.
                    getSharedGson().fromJson(metaDataNode, HashMap::class.java)
                } catch (e: Exception) {
                    null
                }
                val result = hashMapOf<String, String>()
                (decoded as Map<*, *>?)?.forEach { (key, value) -> if (key is String && value is String) result[key] = value }
                result
            }
            else -> hashMapOf()
        }

        LiveListStore.shared().updateLiveMetaData(
            metaData,
            object : CompletionHandler {
                override fun onFailure(code: Int, desc: String) {
                    callback.invoke(HybridResponse.failure(request.api, code, desc))
                }

                override fun onSuccess() {
                    callback.invoke(HybridResponse.success(request.api))
                }
            },
        )
    }
}
