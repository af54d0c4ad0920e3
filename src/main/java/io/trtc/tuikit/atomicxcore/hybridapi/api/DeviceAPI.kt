/*
 * Turns hybrid bridge requests into calls on the shared DeviceStore for the camera, screen share,
 * microphone, audio route, volume and reset. Each method reads an optional parameter map from the
 * request and puts a default in place of any value that is missing or has the wrong type. It then
 * calls the store and answers through the callback with a response tagged with the request's api
 * name. Only opening the camera and opening the microphone wait for the store's completion
 * handler; every other method reports success as soon as the store call returns.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.api

import android.content.Context
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridRequest
import io.trtc.tuikit.atomicxcore.hybridapi.bridge.HybridResponse

class DeviceAPI(private val context: Context) {

    // MARK: - Camera
    fun openLocalCamera(request: HybridRequest, callback: Function1<Any?, Any?>) {
        // The returned map can be null, so every read below uses a safe call and a null map simply
        // yields the defaults.
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // A missing or non-Boolean isFront value falls back to true.
        val useFrontCamera = params?.get("isFront") as? Boolean ?: true
        // The callback runs once, from whichever handler method the store invokes; on failure the
        // store's code and description are passed on unchanged.
        DeviceStore.shared().openLocalCamera(useFrontCamera, object : CompletionHandler{
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun closeLocalCamera(request: HybridRequest, callback: Function1<Any?, Any?>) {
        DeviceStore.shared().closeLocalCamera()
        // Success is sent as soon as closeLocalCamera returns, without checking any outcome from
        // the store; the other methods that take no handler behave the same way.
        callback.invoke(HybridResponse.success(request.api))
    }

    fun startScreenShare(request: HybridRequest, callback: Function1<Any?, Any?>) {
        DeviceStore.shared().startScreenShare()
        callback.invoke(HybridResponse.success(request.api))
    }

    fun stopScreenShare(request: HybridRequest, callback: Function1<Any?, Any?>) {
        DeviceStore.shared().stopScreenShare()
        callback.invoke(HybridResponse.success(request.api))
    }

    fun switchCamera(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // This uses the same fallback to true as openLocalCamera when isFront is absent or not a
        // Boolean.
        val isFront = params?.get("isFront") as? Boolean ?: true
        DeviceStore.shared().switchCamera(isFront)
        callback.invoke(HybridResponse.success(request.api))
    }

    fun updateVideoQuality(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // The value is cast to Number rather than Int because a bridged number may arrive as
        // another numeric type. toInt truncates, so 2.0 gives 2 and 2.7 also gives 2, and a
        // missing value gives 1.
        val videoQuality = (params?.get("quality") as? Number)?.toInt() ?: 1
        // VideoQuality.parse decides how the integer maps to a quality, including what happens
        // with a value it does not know.
        val quality = VideoQuality.parse(videoQuality)
        DeviceStore.shared().updateVideoQuality(quality)
        callback.invoke(HybridResponse.success(request.api))
    }

    fun switchMirror(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // A missing or non-numeric mirrorType becomes 0 before MirrorType.parse maps it.
        val mirrorType = (params?.get("mirrorType") as? Number)?.toInt() ?: 0
        val type = MirrorType.parse(mirrorType)
        DeviceStore.shared().switchMirror(type)
        callback.invoke(HybridResponse.success(request.api))
    }

    // MARK: - Microphone
    fun openLocalMicrophone(request: HybridRequest, callback: Function1<Any?, Any?>) {
        DeviceStore.shared().openLocalMicrophone(object : CompletionHandler{
            override fun onSuccess() {
                callback.invoke(HybridResponse.success(request.api))
            }

            override fun onFailure(code: Int, desc: String) {
                callback.invoke(HybridResponse.failure(request.api, code, desc))
            }
        })
    }

    fun closeLocalMicrophone(request: HybridRequest, callback: Function1<Any?, Any?>) {
        DeviceStore.shared().closeLocalMicrophone()
        callback.invoke(HybridResponse.success(request.api))
    }

    // MARK: - Audio Route
    fun setAudioRoute(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // A missing or non-numeric audioRoute becomes 0 and is mapped by AudioRoute.parse.
        val audioRouteRaw = (params?.get("audioRoute") as? Number)?.toInt() ?: 0
        val route = AudioRoute.parse(audioRouteRaw)
        DeviceStore.shared().setAudioRoute(route)
        callback.invoke(HybridResponse.success(request.api))
    }

    // MARK: - Volume
    fun setCaptureVolume(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // The volume goes to the store with no clamping here, so an empty parameter map sets the
        // capture volume to 0.
        val volume = (params?.get("volume") as? Number)?.toInt() ?: 0
        DeviceStore.shared().setCaptureVolume(volume)
        callback.invoke(HybridResponse.success(request.api))
    }

    fun setOutputVolume(request: HybridRequest, callback: Function1<Any?, Any?>) {
        val params = HybridRequestParams.getRequestParams(request, "request", callback, "callback")
        // This uses the same read and 0 default as setCaptureVolume, but sends the value to the
        // output volume instead.
        val volume = (params?.get("volume") as? Number)?.toInt() ?: 0
        DeviceStore.shared().setOutputVolume(volume)
        callback.invoke(HybridResponse.success(request.api))
    }

    // MARK: - Reset
    fun reset(request: HybridRequest, callback: Function1<Any?, Any?>) {
        // The reset itself is handled entirely by DeviceStore, and success is reported right after
        // the call.
        DeviceStore.shared().reset()
        callback.invoke(HybridResponse.success(request.api))
    }
}
