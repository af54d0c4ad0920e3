/*
 * Completion handler for a microphone unmute request. On success it marks the core state's
 * microphone as not muted and then reports success to the optional callback. On failure it turns
 * the integer code into a TUICommonDefine.Error and forwards the code and description without
 * changing any state.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated

class MicMuteCompletionHandler(
    private val liveCoreView: LiveCoreViewDeprecated,
    private val callback: TUIRoomDefine.ActionCallback?,
) : CompletionHandler {
    override fun onSuccess() {
        // The state is updated before the callback runs, so the callback already sees
        // isMicrophoneMuted as false.
        val coreState = liveCoreView.coreStateProvider.coreState
        (coreState.mediaState.isMicrophoneMuted as MutableLiveData<Boolean>).value = false
        callback?.onSuccess()
    }

    override fun onFailure(code: Int, desc: String) {
        // If the callback is null, the failure is dropped with no other signal.
        callback?.onError(TUICommonDefine.Error.fromInt(code), desc)
    }
}
