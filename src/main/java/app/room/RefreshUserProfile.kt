/*
 * Fetches a user's profile and passes its following flag to onOwnerFollowChanged only while room,
 * owner and state version still match; other failures are swallowed.
 */
package app.room

import android.content.Context
import app.room.RoomManager.currentRoomId
import app.room.RoomManager.onOwnerFollowChanged
import app.room.RoomManager.ownerUserId
import app.room.RoomManager.stateVersion
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

/**
 * 拉取某用户资料，刷新对房主的关注状态。
 */
internal suspend fun refreshUserProfile(context: Context, userId: String, boundRoomId: String, expectedVersion: Long) {
    try {
        val app = context.applicationContext as VoiceApplication
        val envelope = app.container.userApi.userProfile(userId)
        val profile = envelope.data
        if (envelope.code == 0 && profile != null && currentRoomId == boundRoomId) {
            // A stateVersion other than expectedVersion marks this result as stale, so it is
            // dropped.
            if (ownerUserId == userId && stateVersion == expectedVersion) {
                onOwnerFollowChanged(userId, profile.following)
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation is not swallowed by the catch-all below.
        throw e
    } catch (_: Exception) {
        // 资料获取失败不阻断房间主流程
    }
}
