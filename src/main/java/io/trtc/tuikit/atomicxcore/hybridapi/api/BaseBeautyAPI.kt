/*
 * Forwards beauty settings from bridge requests to the shared BaseBeautyStore and answers success
 * with the request's api name once the store call returns. Each setter reads one numeric param as
 * a Float, while reset reads no params at all.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class BaseBeautyAPI(private val context: Context) {
    fun reset(request: HybridRequest, callback: (String) -> Unit) {
        BaseBeautyStore.shared().reset()
        callback(HybridResponse.success(request.api))
    }

    fun setRuddyLevel(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // Any JSON number is converted to Float, so 5 becomes 5.0f. A missing key or a non-number
        // value gives 0f, and the value goes to the store with no range clamping here.
        val value = (params?.get("ruddyLevel") as? Number)?.toFloat() ?: 0f
        BaseBeautyStore.shared().setRuddyLevel(value)
        callback(HybridResponse.success(request.api))
    }

    fun setSmoothLevel(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val value = (params?.get("smoothLevel") as? Number)?.toFloat() ?: 0f
        BaseBeautyStore.shared().setSmoothLevel(value)
        callback(HybridResponse.success(request.api))
    }

    fun setWhitenessLevel(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val value = (params?.get("whitenessLevel") as? Number)?.toFloat() ?: 0f
        BaseBeautyStore.shared().setWhitenessLevel(value)
        callback(HybridResponse.success(request.api))
    }
}
