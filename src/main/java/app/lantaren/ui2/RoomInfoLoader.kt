/*
 * Fetches a room by id and flattens it into a RoomInfoSnapshot; a non-zero code or missing data
 * throws IllegalStateException, and errors from the API call propagate.
 */
package app.lantaren.ui2

import android.app.Activity
import com.brinobex.voice.VoiceApplication

class RoomInfoLoader(
    private val activity: Activity,
) {
    suspend fun load(roomId: String): RoomInfoSnapshot {
        val app = activity.application as VoiceApplication
        val response = app.container.roomApi.roomInfo(roomId)
        if (response.code != 0 || response.data == null) throw IllegalStateException("房间信息加载失败")
        val room = requireNotNull(response.data)
        // A room without an owner yields a null owner nickname and id.
        val owner = room.owner
        return RoomInfoSnapshot(
            room.roomId,
            room.showId,
            room.name,
            room.coverUrl,
            room.notice,
            owner?.nickname,
            owner?.userId,
            room.guild,
            room.favoriteCount,
            room.managers,
        )
    }
}
