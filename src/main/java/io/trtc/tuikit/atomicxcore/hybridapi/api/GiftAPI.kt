/*
 * Passes hybrid requests for gift features to a GiftStore obtained from GiftStore.create with the
 * liveID in each request, calling create anew every time. Each method reads liveID from the
 * optional parameter map, using an empty string when it is missing. Setting the language reports
 * success at once, while refreshing and sending gifts pass on the store's own success or failure
 * through the callback.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class GiftAPI(private val context: Context) {

    // MARK: - Language

    fun setLanguage(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // Missing or non-String values become empty strings and are passed to the store as they
        // are.
        val liveID = params?.get("liveID") as? String ?: ""
        val language = params?.get("language") as? String ?: ""
        GiftStore.create(liveID).setLanguage(language)
        callback.invoke(HybridResponse.success(request.api))
    }

    // MARK: - Methods

    fun refreshUsableGifts(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        val liveID = params?.get("liveID") as? String
        // This applies the same empty-string fallback for liveID as setLanguage, but at the call
        // instead of at the read.
        GiftStore.create(liveID ?: "").refreshUsableGifts(object : CompletionHandler{
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun sendGift(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        val liveID = params?.get("liveID") as? String ?: ""
        val giftID = params?.get("giftID") as? String ?: ""
        // The count goes through Number and then toInt, so 3.0 sends 3; a missing count sends 0,
        // and no check on it happens here.
        val count = (params?.get("count") as? Number)?.toInt() ?: 0
        // The reply depends only on the handler, so the callback runs when the store completes,
        // carrying the store's code and description on failure.
        GiftStore.create(liveID).sendGift(giftID, count, object : CompletionHandler{
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }
}
