/*
 * Turns each hybrid request into one call on a SelsaRaStore instance that is looked up with
 * SelsaRaStore.create(liveID) on every request, so the class keeps no per-room state between
 * calls. Params are decoded into strings, seat indexes and policy enums before the store call. The
 * result is returned as the String that HybridResponse.success or HybridResponse.failure builds.
 * Every method except muteMicrophone passes a CompletionHandler and answers from it, so the
 * response can come after the method returns.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

/**
 * Bridges hybrid requests to SelsaRaStore. Each method reads its params by key and falls back to
 * a default when a key is missing or has the wrong type. The store's outcome is passed to callback
 * tagged with request.api, so the caller can match each response to its request.
 */
class SelsaRaAPI(private val context: Context) {

    // ==================== SelsaRaStore ====================

    fun muteMicrophone(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // A missing or non-string liveID becomes "", which is still passed to SelsaRaStore.create
        // rather than rejected here.
        val liveID = params?.get("liveID") as? String ?: ""
        // No completion handler is passed here, so nothing the store reports can change the
        // response.
        SelsaRaStore.create(liveID).muteMicrophone()
        // Success is sent as soon as the store call returns, even though no store result has been
        // seen.
        callback.invoke(HybridResponse.success(request.api))
    }

    fun unmuteMicrophone(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // From here on, the response waits for the store to call onSuccess or onFailure, which may
        // be after unmuteMicrophone has returned.
        SelsaRaStore.create(liveID).unmuteMicrophone(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                // The store's error code and description are forwarded unchanged, tagged with
                // request.api.
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun takeSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // Any Number type is accepted because decoded data may hold Int, Long or Double. toInt
        // truncates a fractional value, so 2.9 becomes 2. A missing or non-numeric seatIndex falls
        // back to 0, which targets seat 0 instead of failing.
        val seatIndex = (params?.get("seatIndex") as? Number)?.toInt() ?: 0
        SelsaRaStore.create(liveID).takeSeat(seatIndex, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun leaveSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // Only liveID is read, so the seat that is left is not named in the request.
        SelsaRaStore.create(liveID).leaveSeat(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun kickUserOutOfSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // A missing userID is forwarded as "" and the store decides what happens next.
        val userID = params?.get("userID") as? String ?: ""
        SelsaRaStore.create(liveID).kickUserOutOfSeat(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun moveUserToSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        // Decoded like seatIndex in takeSeat: a missing value moves the user to seat 0.
        val targetIndex = (params?.get("targetIndex") as? Number)?.toInt() ?: 0
        // The policy arrives as an integer and is decoded by MoveSeatPolicy.parse. When it is
        // missing or non-numeric, parse receives 0.
        val policy = MoveSeatPolicy.parse((params?.get("policy") as? Number)?.toInt() ?: 0)
        SelsaRaStore.create(liveID).moveUserToSeat(userID, targetIndex, policy, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun openRemoteCamera(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        // The default policy integer here is 1, not the 0 used by moveUserToSeat, so a request
        // without policy calls DeviceControlPolicy.parse(1).
        val policy = DeviceControlPolicy.parse((params?.get("policy") as? Number)?.toInt() ?: 1)
        SelsaRaStore.create(liveID).openRemoteCamera(userID, policy, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun closeRemoteCamera(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        // Closing takes no policy, so only liveID and userID are read.
        SelsaRaStore.create(liveID).closeRemoteCamera(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun openRemoteMicrophone(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        // Uses the same fallback of 1 as openRemoteCamera, so the camera and microphone open calls
        // decode a missing policy the same way.
        val policy = DeviceControlPolicy.parse((params?.get("policy") as? Number)?.toInt() ?: 1)
        SelsaRaStore.create(liveID).openRemoteMicrophone(userID, policy, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun closeRemoteMicrophone(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val userID = params?.get("userID") as? String ?: ""
        // Mirrors closeRemoteCamera: both string params default to "" and the store's outcome is
        // relayed as is.
        SelsaRaStore.create(liveID).closeRemoteMicrophone(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun lockSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // seatIndex is decoded exactly as in takeSeat, so a request with no index locks seat 0.
        val seatIndex = (params?.get("seatIndex") as? Number)?.toInt() ?: 0
        SelsaRaStore.create(liveID).lockSeat(seatIndex, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun unlockSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // Uses the same seatIndex decoding as lockSeat, so a request with no index unlocks seat 0.
        val seatIndex = (params?.get("seatIndex") as? Number)?.toInt() ?: 0
        SelsaRaStore.create(liveID).unlockSeat(seatIndex, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }
            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

}
