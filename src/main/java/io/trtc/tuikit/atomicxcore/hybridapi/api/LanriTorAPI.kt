/*
 * Wraps the host-connection operations of LanriTorStore for the hybrid bridge. Each method reads
 * liveID and the operation's own arguments from the untyped params map and obtains a store with
 * LanriTorStore.create(liveID) on every call. It then relays the CompletionHandler result as
 * HybridResponse.success or HybridResponse.failure, tagged with request.api. No parameter is
 * validated, so missing values reach the store as "", null or numeric defaults.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LanriTorLayoutTemplate
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

/**
 * LanriTor Bridge API; each operation uses LanriTorStore.create(liveID).
 */
class LanriTorAPI(private val context: Context) {

    /**
     * A missing or non-string liveID falls back to "" and is still passed to LanriTorStore.create.
     * fromHostLiveID stays null when absent rather than becoming "".
     */
    fun acceptHostConnection(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val fromHostLiveID = params?.get("fromHostLiveID") as? String

        // The anonymous handler maps onSuccess and onFailure one-to-one onto a single callback
        // invocation, so each request is answered once per store outcome.
        LanriTorStore.create(liveID).acceptHostConnection(fromHostLiveID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Unlike liveID, toHostLiveID is passed as null when absent or not a string.
     */
    fun cancelHostConnection(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val toHostLiveID = params?.get("toHostLiveID") as? String

        LanriTorStore.create(liveID).cancelHostConnection(toHostLiveID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Only liveID is read, so the store's exit applies to whatever connection that liveID's store
     * holds.
     */
    fun exitHostConnection(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""

        LanriTorStore.create(liveID).exitHostConnection(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Mirrors acceptHostConnection: fromHostLiveID stays null when absent and liveID falls back to
     * "".
     */
    fun rejectHostConnection(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val fromHostLiveID = params?.get("fromHostLiveID") as? String

        LanriTorStore.create(liveID).rejectHostConnection(fromHostLiveID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Missing values become targetHostLiveID "", layoutTemplate 1, timeout 0 and extraInfo null,
     * and every one of them is still forwarded to the store.
     */
    fun requestHostConnection(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val targetHostLiveID = params?.get("targetHostLiveID") as? String ?: ""
        // Casting to Number accepts both integer and floating JSON values, and toInt truncates, so
        // 2.9 becomes 2. A string such as "2" is not a Number and falls back to 1.
        val layoutTemplateValue = (params?.get("layoutTemplate") as? Number)?.toInt() ?: 1
        val layoutTemplate = LanriTorLayoutTemplate.parse(layoutTemplateValue)
        // The same Number handling applies here, so 10.5 is sent as 10 and a non-numeric value is
        // sent as 0.
        val timeout = (params?.get("timeout") as? Number)?.toInt() ?: 0
        val extraInfo = params?.get("extraInfo") as? String

        // The arguments are passed positionally in the order target, layout, timeout and
        // extraInfo, so reordering the locals above has no effect but reordering this call would.
        LanriTorStore.create(liveID).requestHostConnection(
            targetHostLiveID, layoutTemplate, timeout, extraInfo,
            object : CompletionHandler {
                override fun onSuccess() {
                    callback.invoke(HybridResponse.success(request.api))
                }
                override fun onFailure(code: Int, desc: String) {
                    callback.invoke(HybridResponse.failure(request.api, code, desc))
                }
            })
    }
}
