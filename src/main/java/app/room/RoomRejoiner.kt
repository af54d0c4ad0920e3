/*
 * Re-enters the given room through RoomManager's safe entry, passing the password along.
 */
package app.room

import android.content.Context

suspend fun reEnterOnAuth(ctx: Context, roomId: String, password: String?) {
    RoomManager.enterRoomSafely(ctx, roomId, password = password)
}
