/*
 * Forces the user out, then calls retryPending, in that order.
 */
package app.room

import android.content.Context

suspend fun leaveOnStartup(ctx: Context, uid: String) {
    RoomManager.forceLeave(ctx, uid)
    RoomManager.retryPending()
}
