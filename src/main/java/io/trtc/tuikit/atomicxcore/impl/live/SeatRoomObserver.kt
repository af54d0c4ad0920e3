/*
 * Turns room engine seat and request events into updates of a CoGuestStoreImpl and calls to its
 * host or guest listeners. Seat list changes for other rooms are ignored, while audio changes
 * update the store's set of users with audio and the microphone status of matching seat users.
 * Seat applications are kept per applicant and handed to removeApplicant when cancelled or
 * processed; a received invitation is held as one request until it is cancelled. In each handled
 * case the store is changed before listeners are notified.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.ChangeReason
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.Request
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.RequestAction
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatFullInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.UserInfo
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.live.GuestListener
import io.trtc.tuikit.atomicxcore.api.live.HostListener
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.update

class SeatRoomObserver(private val store: CoGuestStoreImpl) : TUIRoomObserver() {

    override fun onSeatListChanged(
        roomId: String,
        seatList: MutableList<SeatFullInfo>,
        newlySeatedUsers: MutableList<SeatFullInfo>,
        newlyLeftUsers: MutableList<SeatFullInfo>,
    ) {
        // A callback for any room but store.liveID leaves the seat list unchanged.
        if (roomId != store.liveID) return
        store.updateSeatList(seatList)
    }

    override fun onUserAudioStateChanged(
        userID: String,
        hasAudio: Boolean,
        reason: ChangeReason,
    ) {
        // This callback carries no room ID, so no room check is made. userIdSet holds users whose
        // audio is on; update then builds a mapped copy of the seat list, so collectors see a new
        // value and only entries with this userID change.
        if (hasAudio) store.userIdSet.add(userID) else store.userIdSet.remove(userID)
        val newStatus = if (hasAudio) DeviceStatus.ON else DeviceStatus.OFF
        store.seatUserInfos.update { it.map { u ->
            if (u.userID == userID) u.copy(microphoneStatus = newStatus) else u
        }}
    }

    override fun onRequestReceived(request: Request) {
        // Only take-seat applications and on-seat invitations are handled; every other request
        // action is ignored.
        when (request.requestAction) {
            RequestAction.REQUEST_TO_TAKE_SEAT -> {
                // A new list is built and assigned, so the flow sees a changed value. A repeated
                // request from the same user replaces that user's entry, and the map keeps only the
                // newest request.
                val users = store.applicantUsers.value.toMutableList()
                users.removeAll { it.userID == request.fromUser.userId }
                users.add(LiveUserInfoMapper.toLiveUserInfo(request.fromUser))
                store.applicantUsers.value = users
                // Stored before the listeners run, so a listener can already find the request
                // under the applicant's user ID.
                store.applicationRequests[request.fromUser.userId] = request
                store.hostListeners.dispatch(GuestApplicationReceivedAction(request, store) as (HostListener) -> Unit)
            }
            RequestAction.REQUEST_REMOTE_USER_ON_SEAT -> {
                // Only one received invitation is held; a newer one replaces the previous one.
                store.receivedInvitationRequest = request
                store.guestListeners.dispatch(HostInvitationReceivedAction(request, store) as (GuestListener) -> Unit)
            }
            else -> Unit
        }
    }

    override fun onRequestCancelled(request: Request, operateUser: UserInfo) {
        when (request.requestAction) {
            RequestAction.REQUEST_TO_TAKE_SEAT -> {
                CoGuestStoreImpl.removeApplicant(store, request.fromUser.userId)
                store.hostListeners.dispatch(GuestApplicationCancelledNotifier(store, request) as (HostListener) -> Unit)
            }
            RequestAction.REQUEST_REMOTE_USER_ON_SEAT -> {
                // Cleared only when the cancelled request is the held one by requestId: if
                // invitation A is cancelled after B arrived, B stays held, yet guest listeners are
                // still told about A.
                if (store.receivedInvitationRequest?.requestId == request.requestId) {
                    store.receivedInvitationRequest = null
                }
                store.guestListeners.dispatch(HostInvitationCancelledAction(store, request) as (GuestListener) -> Unit)
            }
            else -> Unit
        }
    }

    override fun onRequestProcessed(request: Request, operateUser: UserInfo) {
        // Only applications are handled here; a processed invitation changes no state and notifies
        // no listener.
        if (request.requestAction == RequestAction.REQUEST_TO_TAKE_SEAT) {
            CoGuestStoreImpl.removeApplicant(store, request.fromUser.userId)
            store.hostListeners.dispatch(GuestProcessedByOtherHostAction(store, request, operateUser) as (HostListener) -> Unit)
        }
    }

    override fun onKickedOffSeat(seatIndex: Int, operateUser: UserInfo, extensionInfo: String) {
        // No store state changes here; the kick is only reported to guest listeners with the seat
        // index and operating user.
        store.guestListeners.dispatch(SeatKickNotifier(store, seatIndex, operateUser) as (GuestListener) -> Unit)
    }
}
