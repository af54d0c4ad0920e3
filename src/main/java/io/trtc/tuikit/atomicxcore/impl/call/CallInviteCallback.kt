/*
 * Completes an outgoing invitation: the engine calls onError or onSuccess, and each branch changes
 * the store before reporting to the optional CompletionHandler. Failure clears the store through
 * resetState. Success claims device focus for the call, sets callInfo from the invitees, media
 * type and inviter, marks the local user Waiting and posts CallStartedNotifier.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType
import io.trtc.tuikit.atomicxcore.api.call.CallParams
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import kotlinx.coroutines.flow.update

internal class CallInviteCallback(
    private val store: CallStoreImpl,
    private val completion: CompletionHandler?,
    private val inviteeList: List<String>,
    private val mediaType: CallMediaType,
    private val inviterId: String,
    private val callParams: CallParams?,
) : TUICommonDefine.Callback {

    override fun onError(errorCode: Int, errorMessage: String?) {
        CallStoreImpl.resetState(store)
        completion?.onFailure(errorCode, errorMessage ?: "")
    }

    override fun onSuccess() {
        DeviceStore.shared().setFocus(DeviceFocusOwner.CALL)

        // callInfo is replaced, not copied. roomId and chatGroupId keep their defaults when
        // callParams or the value is null. A null errorMessage in onError is forwarded as an empty
        // string.
        store.callInfo.value = CallInfo(
            inviteeIds = LinkedHashSet(inviteeList),
            mediaType = mediaType,
            inviterId = inviterId,
        ).apply {
            callParams?.roomId?.let { roomId = it }
            callParams?.chatGroupId?.let { chatGroupId = it }
        }
        store.selfInfo.update { it.copy(status = CallParticipantStatus.Waiting) }
        CallStoreImpl.updateParticipantStatus(store, store.selfInfo.value.id, CallParticipantStatus.Waiting)
        store.eventBus.post(CallStartedNotifier(mediaType))
        completion?.onSuccess()
    }
}
