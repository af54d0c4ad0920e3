package app.room

import android.content.Context

internal suspend fun roomRefresh(
    appContext: Context, roomId: String
) {
    // Leaves remotely first, then resends any leaves still pending.
    leaveRoomRemote(appContext, roomId)
    retryPendingLeaves()
}
