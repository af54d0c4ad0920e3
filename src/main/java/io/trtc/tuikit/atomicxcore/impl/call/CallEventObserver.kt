/*
 * Receives call engine callbacks and turns them into changes on the CallStoreImpl passed in at
 * construction. onCallReceived fills callInfo and marks everyone Waiting, onCallBegin marks the
 * local user Accept and starts the duration ticker, and the end, not-connected, kicked-offline and
 * onUserSigExpired paths finish with CallStoreImpl.resetState. Per-user callbacks adjust the
 * participants set, selfInfo, timeoutMap and historyMap. Participant updates rebuild the set as a
 * LinkedHashSet, so insertion order is kept. Each handler except the network-quality and volume
 * ones logs its arguments first.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import android.os.Handler
import android.os.HandlerThread
import com.tencent.cloud.tuikit.engine.call.TUICallDefine
import com.tencent.cloud.tuikit.engine.call.TUICallObserver
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import io.trtc.tuikit.atomicxcore.api.call.CallInfo
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality
import io.trtc.tuikit.atomicxcore.impl.common.ComponentType
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider
import kotlinx.coroutines.flow.update

internal class CallEventObserver(store: CallStoreImpl) : TUICallObserver() {

    private val s = store

    override fun onCallBegin(callId: String?, mediaType: TUICallDefine.MediaType?, info: TUICallDefine.CallObserverExtraInfo?) {
        CallLogger.log(0, "onCallBegin, callId: $callId mediaType: $mediaType info: $info")
        // A null callId becomes an empty string, both for the scene and for callInfo.callId below.
        StoreRegistryProvider.getStoreFactory().setScene(callId ?: "", ComponentType.CALL)

        // Only these five fields are replaced. copy keeps the other callInfo fields, such as
        // inviterId and inviteeIds set by onCallReceived. startTime is the wall-clock time of this
        // callback, not of the invitation.
        s.callInfo.update { state ->
            state.copy(
                callId = callId ?: "",
                roomId = info?.roomId?.strRoomId ?: "",
                chatGroupId = info?.chatGroupId ?: "",
                mediaType = mediaType.toCallMediaType(),
                startTime = System.currentTimeMillis(),
            )
        }

        // The local user is found in participants by matching selfInfo's id, and other entries
        // keep their status.
        s.participants.update { list ->
            list.map { participant ->
                if (participant.id == s.selfInfo.value.id) participant.copy(status = CallParticipantStatus.Accept) else participant
            }.toCollection(LinkedHashSet())
        }
        s.selfInfo.update { it.copy(status = CallParticipantStatus.Accept) }

        // The duration timer runs on its own background thread, created on first use
        if (s.durationThread == null) {
            // The thread and handler are stored on the store, so a later onCallBegin reuses the
            // same looper instead of starting a new thread.
            s.durationThread = HandlerThread("call-duration-timer").apply { start() }
            s.durationHandler = Handler(s.durationThread!!.looper)
        }
        // A new CallDurationTicker is posted on every onCallBegin, even when the thread already
        // existed.
        s.durationHandler?.post(CallDurationTicker(s))
    }

    override fun onCallEnd(callId: String?, mediaType: TUICallDefine.MediaType?, endReason: TUICallDefine.CallEndReason?, userId: String?, totalTime: Long, info: TUICallDefine.CallObserverExtraInfo?) {
        CallLogger.log(0, "onCallEnd, callId: $callId mediaType: $mediaType reason: $endReason userId: $userId totalTime: $totalTime info: $info")
        // Unlike onCallNotConnected, a finished call also clears its room from the store factory.
        // The key is the same callId-or-empty value used in setScene.
        StoreRegistryProvider.getStoreFactory().clearRoom(callId ?: "")
        // The ended event is posted before resetState and carries the callback arguments, not
        // values read from the store.
        s.eventBus.post(CallEndedNotifier(callId, mediaType, endReason, userId))
        CallStoreImpl.resetState(s)
    }

    override fun onCallMediaTypeChanged(oldMediaType: TUICallDefine.MediaType, newMediaType: TUICallDefine.MediaType) {
        CallLogger.log(0, "onCallMediaTypeChanged, oldMediaType: $oldMediaType newMediaType: $newMediaType")
        // When both types are equal, the same snapshot is returned, so callInfo keeps its current
        // value.
        s.callInfo.update { snapshot ->
            if (oldMediaType != newMediaType) {
                snapshot.copy(mediaType = newMediaType.toCallMediaType())
            } else {
                snapshot
            }
        }
    }

    override fun onCallNotConnected(callId: String?, mediaType: TUICallDefine.MediaType?, endReason: TUICallDefine.CallEndReason?, userId: String?, info: TUICallDefine.CallObserverExtraInfo?) {
        CallLogger.log(0, "onCallNotConnected, callId: $callId mediaType: $mediaType reason: $endReason userId: $userId info: $info")
        // A call that never connected posts CallEndedNotifierAlt instead of CallEndedNotifier and
        // does not call clearRoom.
        s.eventBus.post(CallEndedNotifierAlt(callId, mediaType, endReason, userId))
        CallStoreImpl.resetState(s)
    }

    override fun onCallReceived(callId: String?, callerId: String?, calleeIdList: MutableList<String>?, mediaType: TUICallDefine.MediaType?, info: TUICallDefine.CallObserverExtraInfo?) {
        CallLogger.log(0, "onCallReceived, callId: $callId callerId: $callerId calleeIdList: $calleeIdList mediaType: $mediaType info: $info")

        // An Unknown media type, or a null or empty callee list, drops the invitation before any
        // store change, including setScene.
        if (mediaType == TUICallDefine.MediaType.Unknown || calleeIdList.isNullOrEmpty()) {
            CallLogger.log(2, "mediaType is unknown or calleeIdList is empty")
            return
        }

        // A callee list of nine or more ids is also dropped and leaves the store untouched.
        if (calleeIdList.size >= 9) {
            CallLogger.log(2, "The user is limited to 9. For larger conference calls, try using TUISeltaRio")
            return
        }

        StoreRegistryProvider.getStoreFactory().setScene(callId ?: "", ComponentType.CALL)
        // The caller and each callee are marked Waiting, then the local user. An empty or null
        // callerId is skipped.
        if (!callerId.isNullOrEmpty()) {
            CallStoreImpl.updateParticipantStatus(s, callerId, CallParticipantStatus.Waiting)
        }
        for (inviteeId in calleeIdList) {
            CallStoreImpl.updateParticipantStatus(s, inviteeId, CallParticipantStatus.Waiting)
        }
        s.selfInfo.update { it.copy(status = CallParticipantStatus.Waiting) }

        // callInfo is replaced with a fresh CallInfo, not copied, so values from a previous call
        // are discarded. Fields whose source is null or empty keep CallInfo's defaults.
        val newCallInfo = CallInfo()
        if (!callId.isNullOrEmpty()) newCallInfo.callId = callId
        if (!callerId.isNullOrEmpty()) newCallInfo.inviterId = callerId
        if (mediaType != null) newCallInfo.mediaType = mediaType.toCallMediaType()
        // A roomId whose strRoomId is null still overwrites the default, with an empty string.
        info?.roomId?.let { newCallInfo.roomId = it.strRoomId ?: "" }
        info?.chatGroupId?.let { newCallInfo.chatGroupId = it }
        // Duplicate callee ids collapse in the LinkedHashSet while first-seen order is kept, e.g.
        // [b, c, b] becomes {b, c}.
        newCallInfo.inviteeIds = calleeIdList.filterNotNull().toCollection(LinkedHashSet())
        s.callInfo.value = newCallInfo
        s.eventBus.post(CallReceivedNotifier(callId, mediaType, info))
    }

    override fun onKickedOffline() {
        CallLogger.log(0, "onKickedOffline")
        // Hangs up any current call and then clears the store, the same sequence as
        // onUserSigExpired.
        s.hangup(null)
        CallStoreImpl.resetState(s)
    }

    override fun onUserAudioAvailable(userId: String, isVideoAvailable: Boolean) {
        CallLogger.log(0, "onUserAudioAvailable, userId: $userId, isAudioAvailable: $isVideoAvailable")
        // The flag named isVideoAvailable here is applied to isMicrophoneOpened. Only the entry
        // with this userId and a different value is copied.
        s.participants.update { list ->
            list.map { participant ->
                if (participant.id == userId && participant.isMicrophoneOpened != isVideoAvailable) {
                    participant.copy(isMicrophoneOpened = isVideoAvailable)
                } else {
                    participant
                }
            }.toCollection(LinkedHashSet())
        }
        // selfInfo is updated on its own when userId is the local id, and only if the value
        // differs.
        if (userId == s.selfInfo.value.id && s.selfInfo.value.isMicrophoneOpened != isVideoAvailable) {
            s.selfInfo.update { it.copy(isMicrophoneOpened = isVideoAvailable) }
        }
    }

    override fun onUserInviting(userId: String?) {
        CallLogger.log(0, "onUserInviting, userId: $userId")
        // userId is passed on even when null or empty, unlike onUserJoin, which skips such ids.
        CallStoreImpl.updateParticipantStatus(s, userId, CallParticipantStatus.Waiting)
    }

    override fun onUserJoin(userId: String?) {
        CallLogger.log(0, "onUserJoin, userId: $userId")
        if (!userId.isNullOrEmpty()) {
            CallStoreImpl.updateParticipantStatus(s, userId, CallParticipantStatus.Accept)
        }
    }

    override fun onUserLeave(userId: String?) {
        CallLogger.log(0, "onUserLeave, userId: $userId")
        // Leave, line busy, no response and reject all remove the user the same way, through
        // removeParticipant.
        CallStoreImpl.removeParticipant(s, userId)
    }

    override fun onUserLineBusy(userId: String?) {
        CallLogger.log(0, "onUserLineBusy, userId: $userId")
        CallStoreImpl.removeParticipant(s, userId)
    }

    override fun onUserNetworkQualityChanged(networkQualityList: MutableList<TUICommonDefine.NetworkQualityInfo>?) {
        // A null or empty list leaves timeoutMap unchanged.
        if (networkQualityList.isNullOrEmpty()) return
        // Entries are merged into a copy of the current map, so users missing from this list keep
        // their last quality. If a user appears twice, the later entry wins, e.g. [(u1, GOOD),
        // (u1, POOR)] stores POOR for u1.
        s.timeoutMap.update { oldMap ->
            val newMap = oldMap.toMutableMap()
            networkQualityList.forEach { info ->
                newMap[info.userId] = when (info.quality) {
                    TUICommonDefine.NetworkQuality.UNKNOWN -> NetworkQuality.UNKNOWN
                    TUICommonDefine.NetworkQuality.EXCELLENT -> NetworkQuality.EXCELLENT
                    TUICommonDefine.NetworkQuality.GOOD -> NetworkQuality.GOOD
                    TUICommonDefine.NetworkQuality.POOR -> NetworkQuality.POOR
                    TUICommonDefine.NetworkQuality.BAD -> NetworkQuality.BAD
                    TUICommonDefine.NetworkQuality.VERY_BAD -> NetworkQuality.VERY_BAD
                    TUICommonDefine.NetworkQuality.DOWN -> NetworkQuality.DOWN
                }
            }
            newMap
        }
    }

    override fun onUserNoResponse(userId: String?) {
        CallLogger.log(0, "onUserNoResponse, userId: $userId")
        CallStoreImpl.removeParticipant(s, userId)
    }

    override fun onUserReject(userId: String?) {
        CallLogger.log(0, "onUserReject, userId: $userId")
        CallStoreImpl.removeParticipant(s, userId)
    }

    override fun onUserSigExpired() {
        CallLogger.log(0, "onUserSigExpired")
        s.hangup(null)
        CallStoreImpl.resetState(s)
    }

    override fun onUserVideoAvailable(userId: String, isVideoAvailable: Boolean) {
        CallLogger.log(0, "onUserVideoAvailable, userId: $userId, isVideoAvailable: $isVideoAvailable")
        // The local user's camera flag is set in selfInfo whenever it differs, separately from the
        // participants lookup below.
        if (userId == s.selfInfo.value.id && s.selfInfo.value.isCameraOpened != isVideoAvailable) {
            s.selfInfo.update { it.copy(isCameraOpened = isVideoAvailable) }
        }
        // A user already in participants is updated in place and the method returns. Only a user
        // not found falls through to be appended.
        s.participants.value.find { it.id == userId }?.let { participant ->
            s.participants.update { list ->
                list.map { p ->
                    if (p.id == participant.id && p.isCameraOpened != isVideoAvailable) {
                        p.copy(isCameraOpened = isVideoAvailable)
                    } else {
                        p
                    }
                }.toCollection(LinkedHashSet())
            }
            return
        }

        // A user first seen through this callback is added with only the id and camera flag. Other
        // fields take CallParticipantInfo defaults.
        val participant = CallParticipantInfo(id = userId, isCameraOpened = isVideoAvailable)
        s.participants.update { it.plus(participant).toCollection(LinkedHashSet()) }
    }

    override fun onUserVoiceVolumeChanged(volumeMap: MutableMap<String, Int>?) {
        if (volumeMap == null) return
        // The whole volume map is replaced by the latest report, not merged. A null map keeps the
        // previous one.
        s.historyMap.value = volumeMap
    }
}
