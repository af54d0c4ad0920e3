package app.room

import com.brinobex.voice.core.network.RoomApi

private suspend fun roomSettingsFetch(roomId: String, sessionVersion: Long, roomUpdateCount: Long, settingsRequestSeq: Long, roomApi: RoomApi) {
    // Network failures become null and are dropped without notice.
    val envelope = runCatching { roomApi.runtimeRoomSettings(roomId) }.getOrNull()
    // Apply only if the session has not moved on since the request was made
    if (RoomSession.roomId == roomId && RoomSession.sessionVersion == sessionVersion && RoomSession.updateCount == roomUpdateCount &&
        settingsRequestSeq == RoomSession.requestSeq && !RoomSession.ready && envelope != null && envelope.code == 0
    ) {
        val data = envelope.data
        // Null data leaves the current settings unchanged.
        if (data != null) RoomSession.updateSettings(roomId, data)
    }
}
