/*
 * Sends likes to a live room for a hybrid request. It reads liveID and count from params,
 * defaulting to "" and 0, and gets a LikeStore for that ID through LikeStore.create. The outcome
 * goes back through the callback as a HybridResponse string tagged with the request's api name.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class LikeAPI(private val context: Context) {
    fun sendLike(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        LikeStore.create(params?.get("liveID") as? String ?: "").sendLike(
            count = (params?.get("count") as? Number)?.toInt() ?: 0,
            completion = object : CompletionHandler {
                override fun onSuccess() {
                    callback(HybridResponse.success(request.api))
                }

                override fun onFailure(code: Int, desc: String) {
                    callback(HybridResponse.failure(request.api, code, desc))
                }
            },
        )
    }
}
