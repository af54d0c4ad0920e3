/*
 * Applies a fetched page of scheduled attendees to the room store. The converted attendees replace
 * the list on the current room when its ID matches and on the matching entry of store.users. The
 * handler then gets them with the next cursor.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import io.trtc.tuikit.atomicxcore.api.ListResultCompletionHandler
import io.trtc.tuikit.atomicxcore.api.room.RoomUser
import kotlinx.coroutines.flow.update

/**
 * Callback: Fetch schedule attendees
 */
internal class ScheduledAttendeesCallback(
    private val roomId: String,
    private val store: RoomStoreImpl,
    private val handler: ListResultCompletionHandler<RoomUser>?
) : TUIConferenceListManager.FetchScheduledAttendeesCallback {

    override fun onSuccess(result: TUIConferenceListManager.ScheduledAttendeesResult) {
        val attendees = result.scheduleAttendees.map { it.toRoomUser() }
        val newCursor = result.cursor

        // Update roomInfo if current room
        if (roomId == store.roomInfo.value.roomID) {
            // The list is replaced, not appended to, so each page overwrites the previous one.
            store.roomInfo.update { current ->
                current.copy(scheduleAttendees = attendees)
            }
        }

        // Update users list
        store.users.update { rooms ->
            rooms.map { room ->
                if (room.roomID == roomId) {
                    room.copy(scheduleAttendees = attendees)
                } else {
                    room
                }
            }
        }

        handler?.onSuccess(attendees, newCursor)
    }

    override fun onError(error: TUICommonDefine.Error, message: String) {
        // Errors leave the store untouched and pass the error's numeric value and message to the
        // handler, if any.
        handler?.onFailure(error.value, message)
    }
}
