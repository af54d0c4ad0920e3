/*
 * Asks the room API to prepare the host seat. It throws IllegalStateException if the room has
 * switched before or after the call, or if the response code is nonzero. The message comes from
 * the server or falls back to a default.
 */
package app.room

import com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps
import com.brinobex.voice.VoiceApplication
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

internal suspend fun prepareHostSeat(application: VoiceApplication, roomId: String) {
    fun isRoomCurrent(userId: String?): Boolean =
        userId != null && userId.isNotBlank() && userId == RoomManager.selfUserId && roomId == RoomManager.currentRoomId &&
            roomId == (SharedSteps.currentLive(LiveListStore.Companion) as LiveInfo).liveID

    val snapshotUserId = RoomManager.selfUserId
    if (!isRoomCurrent(snapshotUserId)) throw IllegalStateException("房间已切换")
    val response = RoomManager.getRoomApi(application).prepareHostSeat(roomId)
    if (response.code != 0) throw IllegalStateException(response.msg.ifBlank { "没有上主持位的权限" })
    if (!isRoomCurrent(snapshotUserId)) throw IllegalStateException("房间已切换")
}
