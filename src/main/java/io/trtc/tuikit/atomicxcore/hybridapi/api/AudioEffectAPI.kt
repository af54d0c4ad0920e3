/*
 * Maps bridge requests onto the shared AudioEffectStore. Each setter reads one value from
 * request.params and falls back to a default when the key is missing or has the wrong type. It
 * applies that value to the store and then reports success through the callback with the request's
 * api name. No method checks the store's outcome, and context is held but never read.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.device.AudioChangerType
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.AudioReverbType
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class AudioEffectAPI(private val context: Context) {
    fun reset(request: HybridRequest, callback: (String) -> Unit) {
        AudioEffectStore.shared().reset()
        callback(HybridResponse.success(request.api))
    }

    fun setAudioChangerType(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // Any JSON number is accepted and truncated toward zero, so 2.9 becomes 2. A missing key,
        // null params or a non-number value all fall back to 0 before AudioChangerType.parse, and
        // reverbType below is read the same way.
        val typeValue = (params?.get("changerType") as? Number)?.toInt() ?: 0
        val type = AudioChangerType.parse(typeValue)
        AudioEffectStore.shared().setAudioChangerType(type)
        callback(HybridResponse.success(request.api))
    }

    fun setAudioReverbType(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val typeValue = (params?.get("reverbType") as? Number)?.toInt() ?: 0
        val type = AudioReverbType.parse(typeValue)
        AudioEffectStore.shared().setAudioReverbType(type)
        callback(HybridResponse.success(request.api))
    }

    fun setVoiceEarMonitorEnable(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        // Only an actual Boolean counts, so a string "true" or the number 1 is treated as false.
        val enable = (params?.get("enable") as? Boolean) ?: false
        AudioEffectStore.shared().setVoiceEarMonitorEnable(enable)
        callback(HybridResponse.success(request.api))
    }

    fun setVoiceEarMonitorVolume(request: HybridRequest, callback: (String) -> Unit) {
        val params = request.params
        val volume = (params?.get("volume") as? Number)?.toInt() ?: 0
        AudioEffectStore.shared().setVoiceEarMonitorVolume(volume)
        callback(HybridResponse.success(request.api))
    }
}
