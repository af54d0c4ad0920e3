package io.trtc.tuikit.atomicxcore.impl.view.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.impl.live.e0_2

/**
 * Passes a live core view's experimental API call to the room engine; the engine's answer is
 * logged.
 */
object ExperimentalApiHandler {
    @JvmStatic
    fun handleExperimentalApi(jsonStr: String) {
        TUIRoomEngine.sharedInstance().callExperimentalAPI(jsonStr) { response -> e0_2.c(response) }
    }
}

/** The same call under the top-level name the older live core view imports. */
fun handleExperimentalApi(jsonStr: String) = ExperimentalApiHandler.handleExperimentalApi(jsonStr)
