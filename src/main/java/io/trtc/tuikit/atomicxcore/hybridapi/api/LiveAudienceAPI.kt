/*
 * Bridges hybrid audience-management requests to LiveAudienceStore, one method per operation. Each
 * method reads its arguments from the request's params map, gets a store for the liveID through
 * LiveAudienceStore.create, and calls the matching store operation. The CompletionHandler turns
 * the result into a HybridResponse string tagged with request.api and hands it to the caller's
 * callback. That callback runs only when the store reports onSuccess or onFailure, so the reply is
 * asynchronous.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class LiveAudienceAPI(private val context: Context) {

    /**
     * A missing or non-Boolean isDisable becomes false. For example, params
     * {"liveID":"L1","userID":"u2"} leads to disableSendMessage("u2", false, ...).
     */
    fun disableSendMessage(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // The safe cast makes a missing key, a null params map or a non-String value (such as a
        // number 123) fall back to "" instead of throwing.
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        val isDisable = params?.get("isDisable") as? Boolean ?: false
        LiveAudienceStore.create(liveID).disableSendMessage(userID, isDisable, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            // The code and desc pass through unchanged next to request.api, so the caller can
            // match the failure to its request.
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Only liveID is read here. On success the callback gets a response built from request.api
     * alone, with no audience data passed along this path.
     */
    fun fetchAudienceList(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        LiveAudienceStore.create(liveID).fetchAudienceList(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Same pattern as the other methods: liveID picks the store and userID names the target. Both
     * fall back to "" when absent.
     */
    fun kickUserOutOfRoom(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        LiveAudienceStore.create(liveID).kickUserOutOfRoom(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Failures are forwarded the same way as in disableSendMessage.
     */
    fun revokeAdministrator(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        LiveAudienceStore.create(liveID).revokeAdministrator(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    /**
     * Mirrors revokeAdministrator with the same parameters and the same callback handling.
     */
    fun setAdministrator(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        LiveAudienceStore.create(liveID).setAdministrator(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

}
