/*
 * Turns hybrid bridge requests into co-guest seat operations on CoGuestStore. Each method reads
 * liveID and its other arguments from request.params and gets a store from
 * CoGuestStore.create(liveID). It then calls the matching store operation with a
 * CompletionHandler. That handler turns success into HybridResponse.success(request.api) and
 * failure into HybridResponse.failure(request.api, code, desc), and hands the resulting String to
 * the caller's callback. The methods keep no state of their own between calls, so they can be
 * called in any order.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class CoGuestAPI(private val context: Context) {

    /**
     * The result reaches the caller only through the callback, which runs from whichever handler
     * method the store invokes.
     */
    fun acceptApplication(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // A null params map, a missing key or a non-String value all collapse to an empty liveID.
        // The store is still created and called with that empty value rather than the request
        // being rejected here.
        val liveID = params?.get("liveID") as? String ?: ""
        // Unlike liveID, userID keeps its null when absent and is passed to acceptApplication as
        // null.
        val userID = params?.get("userID") as? String

        CoGuestStore.create(liveID).acceptApplication(userID, object : CompletionHandler {
            override fun onSuccess() {
                // request.api tags the response, so the bridge side can match it to the call it
                // made.
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                // The store's error code and description are forwarded unchanged inside the
                // failure response.
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun acceptInvitation(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // inviterID stays nullable, as userID does in the application methods.
        val inviterID = params?.get("inviterID") as? String

        CoGuestStore.create(liveID).acceptInvitation(inviterID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun applyForSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // Reading as Number accepts whatever numeric type the parsed params hold. toInt truncates,
        // so 2.0 becomes 2 and 2.7 also becomes 2. A missing or non-numeric seatIndex becomes -1.
        val seatIndex = (params?.get("seatIndex") as? Number)?.toInt() ?: -1
        // timeout becomes 0 when absent. The value is passed to the store as is, with no unit
        // conversion.
        val timeout = (params?.get("timeout") as? Number)?.toInt() ?: 0
        // extraInfo may be null and is forwarded without a default.
        val extraInfo = params?.get("extraInfo") as? String

        CoGuestStore.create(liveID).applyForSeat(seatIndex, timeout, extraInfo, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun cancelApplication(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""

        // Only liveID is read, because cancelApplication takes no user argument.
        CoGuestStore.create(liveID).cancelApplication(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun cancelInvitation(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // inviteeID falls back to an empty string, whereas the inviter and user IDs in the other
        // methods fall back to null.
        val inviteeID = params?.get("inviteeID") as? String ?: ""

        CoGuestStore.create(liveID).cancelInvitation(inviteeID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun disconnect(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""

        // disconnect, like cancelApplication, needs nothing beyond the liveID that selects the
        // store.
        CoGuestStore.create(liveID).disconnect(object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun inviteToSeat(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        val inviteeID = params?.get("inviteeID") as? String ?: ""
        // seatIndex and timeout are converted the same way as in applyForSeat: -1 and 0 when
        // missing, truncated toward zero when fractional.
        val seatIndex = (params?.get("seatIndex") as? Number)?.toInt() ?: -1
        val timeout = (params?.get("timeout") as? Number)?.toInt() ?: 0
        val extraInfo = params?.get("extraInfo") as? String

        CoGuestStore.create(liveID).inviteToSeat(inviteeID, seatIndex, timeout, extraInfo, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun rejectApplication(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // A missing userID is passed as null to rejectApplication, matching acceptApplication.
        val userID = params?.get("userID") as? String

        CoGuestStore.create(liveID).rejectApplication(userID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun rejectInvitation(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val liveID = params?.get("liveID") as? String ?: ""
        // A missing inviterID is passed as null to rejectInvitation, matching acceptInvitation.
        val inviterID = params?.get("inviterID") as? String

        CoGuestStore.create(liveID).rejectInvitation(inviterID, object : CompletionHandler {
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }
}
