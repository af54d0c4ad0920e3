/*
 * Receives room-engine events for a LiveListStoreImpl, which registers it in its init block. On
 * session or room loss it turns off QoS for non-audio-only layouts and clears the ViewStore room.
 * Depending on the event, it also resets the store's current LiveInfo to the default and tells the
 * public listeners why the live was lost. Room metadata changes are merged into the current
 * LiveInfo, and the generic on hook handles only room-dismissed events.
 */
package io.trtc.tuikit.atomicxcore.impl.live

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import io.trtc.tuikit.atomicxcore.api.live.LiveEndedReason
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveKickedOutReason
import io.trtc.tuikit.atomicxcore.api.live.SeatLayoutTemplate
import io.trtc.tuikit.atomicxcore.impl.common.ViewStore
import org.json.JSONObject

class LiveRoomObserver(val store: LiveListStoreImpl) : TUIRoomObserver() {

    /**
     * Only turns QoS off; the current LiveInfo and the ViewStore room are left as they are.
     */
    override fun onKickedOffLine(message: String?) {
        store.logger.info("onKickedOffLine: message:$message")
        if (!LiveInfoConverter.isAudioOnlyLayout(store.liveInfoStateFlow.value)) {
            store.setLiveQosEnabled(false)
        }
    }

    /**
     * Resets the current LiveInfo whatever room it held; no listener is notified.
     */
    override fun onUserSigExpired() {
        store.logger.info("onUserSigExpired")
        if (!LiveInfoConverter.isAudioOnlyLayout(store.liveInfoStateFlow.value)) {
            store.setLiveQosEnabled(false)
        }
        ViewStore.instance.clearRoom(store.liveInfoStateFlow.value.liveID)
        store.liveInfoStateFlow.value = LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
    }

    /**
     * clearRoom uses the store's current liveID, while the reset below happens only when that ID
     * equals roomID.
     */
    override fun onKickedOutOfRoom(roomID: String, reason: TUIRoomDefine.KickedOutOfRoomReason, message: String) {
        store.logger.info("onKickedOutOfRoom: roomID:$roomID, reason:$reason, message:$message")
        if (!LiveInfoConverter.isAudioOnlyLayout(store.liveInfoStateFlow.value)) {
            store.setLiveQosEnabled(false)
        }
        ViewStore.instance.clearRoom(store.liveInfoStateFlow.value.liveID)
        if (store.liveInfoStateFlow.value.liveID == roomID) {
            store.liveInfoStateFlow.value = LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
        }
        // Used as an expression, this when must cover every engine reason, so a new engine value
        // stops compilation until it is mapped.
        val kickedOutReason = when (reason) {
            TUIRoomDefine.KickedOutOfRoomReason.BY_ADMIN -> LiveKickedOutReason.BY_ADMIN
            TUIRoomDefine.KickedOutOfRoomReason.BY_LOGGED_ON_OTHER_DEVICE -> LiveKickedOutReason.BY_LOGGED_ON_OTHER_DEVICE
            TUIRoomDefine.KickedOutOfRoomReason.FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT -> LiveKickedOutReason.FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT
            TUIRoomDefine.KickedOutOfRoomReason.FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE -> LiveKickedOutReason.FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE
            TUIRoomDefine.KickedOutOfRoomReason.BY_SERVER -> LiveKickedOutReason.BY_SERVER
            TUIRoomDefine.KickedOutOfRoomReason.FOR_NETWORK_DISCONNECTED -> LiveKickedOutReason.FOR_NETWORK_DISCONNECTED
            // The engine also names the last three reasons without the FOR_ prefix.
            TUIRoomDefine.KickedOutOfRoomReason.NETWORK_DISCONNECTED -> LiveKickedOutReason.FOR_NETWORK_DISCONNECTED
            TUIRoomDefine.KickedOutOfRoomReason.JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE -> LiveKickedOutReason.FOR_JOIN_ROOM_STATUS_INVALID_DURING_OFFLINE
            TUIRoomDefine.KickedOutOfRoomReason.COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT -> LiveKickedOutReason.FOR_COUNT_OF_JOINED_ROOMS_EXCEED_LIMIT
        }

        // Listeners run after the reset, so they read the already-cleared state.
        store.listenerManager.notifyListeners { listener ->
            listener.onKickedOutOfLive(roomID, kickedOutReason, message)
        }
    }

    override fun onRoomMetadataChanged(key: String, value: String) {
        // The map sum returns a new map, and an existing key is overwritten. The StateFlow emits
        // only when the new LiveInfo differs, so writing the same value again notifies nobody.
        store.liveInfoStateFlow.value = store.liveInfoStateFlow.value.copy(metaData = store.liveInfoStateFlow.value.metaData + (Pair(key, value)))
    }

    /**
     * Events with any key other than "onRoomDismissed" are ignored.
     */
    override fun on(key: String, data: String) {

        if (key == "onRoomDismissed") {
            try {
                val eventObject = JSONObject(data)
                val roomId = eventObject.optString("roomId")
                // optInt returns 2 when "reason" is absent or not a number, and
                // LiveEndedReason.parse maps the code.
                val reasonCode = eventObject.optInt("reason", 2)
                val reason = eventObject.optString("message")

                // Unlike the other handlers, this one also requires a non-empty current liveID
                // before turning QoS off.
                if (store.liveInfoStateFlow.value.liveID.isNotEmpty() && !LiveInfoConverter.isAudioOnlyLayout(store.liveInfoStateFlow.value)) {
                    store.setLiveQosEnabled(false)
                }

                // Clears the ViewStore for the dismissed room from the event, not for the store's
                // current room.
                ViewStore.instance.clearRoom(roomId)

                val currentLiveInfo = store.liveInfoStateFlow.value
                // The current LiveInfo is reset only when the dismissed room is the current one.
                if (currentLiveInfo.liveID == roomId) {
                    store.liveInfoStateFlow.value = LiveInfo(seatTemplate = SeatLayoutTemplate.VideoDynamicGrid9Seats)
                }

                val endedReason = LiveEndedReason.parse(reasonCode)
                store.listenerManager.notifyListeners { listener ->
                    listener.onLiveEnded(roomId, endedReason, reason)
                }
            } catch (e: Exception) {
                // Malformed JSON, or an exception thrown inside a listener, lands here: it is
                // logged and not rethrown, and listeners not yet reached get no onLiveEnded.
                store.logger.error("parse onRoomDismissed error: ${e.message}")
            }
        }
    }
}
