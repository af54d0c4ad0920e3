/*
 * Puts the room's password check result into the shared reference that enterWithPassword later
 * reads and updates.
 */
package app.room

import android.content.Context
import com.brinobex.voice.core.network.RoomPasswordRequest
import kotlin.jvm.internal.Ref.ObjectRef

suspend fun fetchRoomCode(ref: ObjectRef<RoomPasswordRequest>, ctx: Context, roomId: String) {
    ref.element = RoomPasswordResolver.checkRoomPassword(ctx, roomId)
}
