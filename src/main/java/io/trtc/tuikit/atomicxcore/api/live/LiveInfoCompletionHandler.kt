package io.trtc.tuikit.atomicxcore.api.live

/** The result of an action that yields a live's info. */
interface LiveInfoCompletionHandler {
    fun onSuccess(liveInfo: LiveInfo)
    fun onFailure(code: Int, desc: String)
}
