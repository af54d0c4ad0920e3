package io.trtc.tuikit.atomicxcore.impl.view.live

/**
 * LiveCoreView's experimental API entry. The older live core view's handler does the work: the
 * APIs it knows are handled here, the rest go to the room engine.
 */
object ExperimentalApiHandler {
    @JvmStatic
    fun handleExperimentalApi(jsonStr: String) = io.trtc.tuikit.atomicxcore.impl.view.live.handleExperimentalApi(jsonStr)
}
