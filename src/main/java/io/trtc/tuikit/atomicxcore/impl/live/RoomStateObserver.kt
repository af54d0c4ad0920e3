/*
 * Passes room engine events to a SelsaRaStoreImpl. Seat-list changes for the store's liveId are
 * logged. The local user's new seat is compared with the stored one to tell listeners when an
 * admin closes or reopens the local camera or microphone, and then the stored seat and the seat
 * list are replaced. Audio and video events keep the store's per-user stream collections. When the
 * layout is audio-only, audio events also rewrite the microphone status in the seat list. Volume
 * events replace the volume map as a whole.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener
import kotlinx.coroutines.flow.update

class RoomStateObserver(
    private val store: SelsaRaStoreImpl
) : TUIRoomObserver() {

    override fun onSeatListChanged(
        roomId: String,
        seatList: List<TUIRoomDefine.SeatFullInfo>,
        newlySeatedUsers: List<TUIRoomDefine.SeatFullInfo>,
        newlyLeftUsers: List<TUIRoomDefine.SeatFullInfo>
    ) {
        // Seat events for other rooms are dropped before any logging or state change.
        if (roomId != store.liveId) return
        store.logger.sendLog(0,
            "onSeatListChanged:$roomId, seatList: ${if (seatList.isEmpty()) "seatList is empty" else
                "seatList:${seatList.size}\n${seatList.joinToString(separator = "") { "SeatFullInfo {" +
                    "  roomId: ${it.roomId}" +
                    "  seatIndex: ${it.seatIndex}" +
                    "  isSeatLocked: ${it.isSeatLocked}" +
                    "  userId: ${it.userId}" +
                    "  userName: ${it.userName}" +
                    "  userAvatar: ${it.userAvatar}" +
                    "  userMicrophoneStatus: ${it.userMicrophoneStatus}" +
                    "  userCameraStatus: ${it.userCameraStatus}" +
                    "  userSuspendStatus: ${it.userSuspendStatus}" +
                    "  x: ${it.x}" +
                    "  y: ${it.y}" +
                    "  width: ${it.width}" +
                    "  height: ${it.height}" +
                    "  zorder: ${it.zorder}" +
                    "}\n" }}"
            }")
        val selfUserId = TUIRoomEngine.getSelfInfo().userId
        val matchedSeat = seatList.firstOrNull { it.userId == selfUserId }
        if (matchedSeat != null) {
            // With no stored seat, as when first sitting down, nothing is dispatched and the new
            // seat is only recorded.
            val oldSeatInfo = store.featuredSeatInfo
            if (oldSeatInfo != null) {
                // Notify only when the "closed by admin" state of the local camera flips
                val oldCameraStatus = oldSeatInfo.userCameraStatus
                val newCameraStatus = matchedSeat.userCameraStatus
                // Only the CLOSED_BY_ADMIN test is compared. For example, OFF to CLOSED_BY_ADMIN
                // gives true != false and sends the closed notice, CLOSED_BY_ADMIN to ON sends the
                // opened notice, and OFF to ON sends nothing.
                val cameraChanged = (newCameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) !=
                    (oldCameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN)
                if (cameraChanged) {
                    if (newCameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.seatListenerRegistry.dispatch(LocalCameraClosedByAdminNotifier(store) as (SelsaRaListener) -> Unit)
                    } else {
                        store.seatListenerRegistry.dispatch(LocalCameraOpenedByAdminNotifier(store) as (SelsaRaListener) -> Unit)
                    }
                }

                // Same for the local microphone
                val oldMicStatus = oldSeatInfo.userMicrophoneStatus
                val newMicStatus = matchedSeat.userMicrophoneStatus
                val micChanged = (newMicStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) !=
                    (oldMicStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN)
                if (micChanged) {
                    if (newMicStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN) {
                        store.seatListenerRegistry.dispatch(LocalMicrophoneClosedByAdminNotifier(store) as (SelsaRaListener) -> Unit)
                    } else {
                        store.seatListenerRegistry.dispatch(LocalMicrophoneOpenedByAdminNotifier(store) as (SelsaRaListener) -> Unit)
                    }
                }
            }
            // Recorded after the comparison, so the next event is compared with this seat.
            store.featuredSeatInfo = matchedSeat
        } else {
            // Leaving the seat clears the record, so sitting again later starts without a
            // notification.
            store.featuredSeatInfo = null
        }
        // The seat list is replaced after the notifications have gone out.
        store.updateSeatList(seatList)
    }

    override fun onUserAudioStateChanged(userID: String, hasAudio: Boolean, reason: TUIRoomDefine.ChangeReason) {
        // This handler does not check the room ID; every call adds or removes the user.
        if (hasAudio) {
            store.hasAudioStreamUserList.add(userID)
        } else {
            store.hasAudioStreamUserList.remove(userID)
        }

        val liveId = store.liveInfo?.liveID
        val liveInfo = store.liveInfo
        // Needs a non-empty liveID and a layout that LiveInfoConverter reports as audio-only;
        // otherwise seat microphone status is left untouched.
        val isAudioOnlyLayout = !liveId.isNullOrEmpty() && liveInfo != null
            && LiveInfoConverter.isAudioOnlyLayout(liveInfo)

        if (isAudioOnlyLayout) {
            val newMicStatus = if (hasAudio) DeviceStatus.ON else DeviceStatus.OFF
            // Only seats whose user ID matches are copied with the new status; all other entries
            // stay as they are.
            store.seatListState.update { current ->
                current.map {
                    if (it.userInfo.userID == userID) {
                        it.copy(userInfo = it.userInfo.copy(microphoneStatus = newMicStatus))
                    } else {
                        it
                    }
                }
            }
        }
    }

    override fun onUserVideoStateChanged(
        userID: String,
        streamType: TUIRoomDefine.VideoStreamType?,
        hasVideo: Boolean,
        reason: TUIRoomDefine.ChangeReason?
    ) {
        store.logger.sendLog(0,
            "onUserVideoStateChanged:userID${userID}, streamType${streamType}, hasVideo${hasVideo}, reason${reason}")
        // Video changes update only this collection and never the seat list.
        if (hasVideo) {
            store.hasVideoStreamUserList.add(userID)
        } else {
            store.hasVideoStreamUserList.remove(userID)
        }
    }

    override fun onUserVoiceVolumeChanged(volumeMap: Map<String, Int>) {
        store.seatUserMapState.update {
            // The map is copied and replaces the old one, so users missing from the latest event
            // drop out of the state.
            volumeMap.toMap()
        }
    }
}
