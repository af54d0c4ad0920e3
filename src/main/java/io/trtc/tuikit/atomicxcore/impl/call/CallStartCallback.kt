/*
 * Completes a start request for the given callId: failure resets the store and forwards the error
 * code, with a null message sent as an empty string. Success sets a fresh callInfo with that
 * callId and an Audio media type, marks the local user Accept rather than Waiting, posts
 * AudioCallStartedNotifier and only then notifies the completion handler.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import kotlinx.coroutines.flow.update

internal class CallStartCallback(
    private val store: CallStoreImpl,
    private val completion: CompletionHandler?,
    private val callId: String,
) : TUICommonDefine.Callback {

    override fun onError(errorCode: Int, errorMessage: String?) {
        CallStoreImpl.resetState(store)
        completion?.onFailure(errorCode, errorMessage ?: "")
    }

    override fun onSuccess() {
        store.callInfo.value = CallInfo().apply {
            this.callId = this@CallStartCallback.callId
            this.mediaType = CallMediaType.Audio
        }
        store.selfInfo.update { it.copy(status = CallParticipantStatus.Accept) }
        CallStoreImpl.updateParticipantStatus(store, store.selfInfo.value.id, CallParticipantStatus.Accept)
        store.eventBus.post(AudioCallStartedNotifier(callId))
        completion?.onSuccess()
    }
}
