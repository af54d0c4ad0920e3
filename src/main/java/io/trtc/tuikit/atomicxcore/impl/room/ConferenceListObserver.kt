/*
 * Turns conference-list events from the engine into changes to the room store and into listener
 * calls. Two state flows are touched: store.users, a list of RoomInfo for scheduled rooms, and
 * store.roomInfo, the current room. Both are matched by roomID against the event's room ID. Each
 * handler converts the engine's ConferenceInfo with toRoomInfo and rewrites the flows through
 * update with new copies rather than changing items in place. It then notifies, or instead of a
 * state change only notifies, the listeners held by store.roomListenerManager.
 */
package io.trtc.tuikit.atomicxcore.impl.room

import com.tencent.cloud.tuikit.engine.extension.TUIConferenceListManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo
import io.trtc.tuikit.atomicxcore.api.room.RoomStatus
import kotlinx.coroutines.flow.update

internal class ConferenceListObserver(
    private val store: RoomStoreImpl
) : TUIConferenceListManager.Observer() {

    /**
     * Only informs listeners; neither flow is changed.
     */
    override fun onConferenceWillStart(conferenceInfo: TUIConferenceListManager.ConferenceInfo) {
        val roomInfo = conferenceInfo.toRoomInfo()
        store.roomListenerManager.notifyListeners { listener ->
            listener.onScheduledRoomStartingSoon(roomInfo)
        }
    }

    override fun onConferenceDidCancelled(
        conferenceInfo: TUIConferenceListManager.ConferenceInfo,
        reason: TUIConferenceListManager.ConferenceCancelReason,
        operateUser: TUIRoomDefine.UserInfo
    ) {
        // Comparing against the current room decides below whether listeners hear about the
        // cancellation.
        val currentRoomId = store.roomInfo.value.roomID
        val cancelledRoomId = conferenceInfo.basicRoomInfo.roomId
        val isCurrentRoom = (currentRoomId == cancelledRoomId)

        // The cancelled room leaves the scheduled list whatever the reason, and whether or not it
        // is the current room.
        store.users.update { rooms -> rooms.filter { it.roomID != cancelledRoomId } }

        // For the current room no listener call is made for any reason: an admin cancellation
        // returns here, and other reasons fail the check below.
        if (isCurrentRoom && reason == TUIConferenceListManager.ConferenceCancelReason.CANCELLED_BY_ADMIN) {
            return
        }

        if (!isCurrentRoom) {
            // Only the two reasons below are reported; any other reason updates the list silently.
            when (reason) {
                TUIConferenceListManager.ConferenceCancelReason.CANCELLED_BY_ADMIN -> {
                    store.roomListenerManager.notifyListeners { listener ->
                        listener.onScheduledRoomCancelled(
                            conferenceInfo.toRoomInfo(),
                            operateUser.toRoomUser()
                        )
                    }
                }

                TUIConferenceListManager.ConferenceCancelReason.REMOVED_FROM_ATTENDEES -> {
                    store.roomListenerManager.notifyListeners { listener ->
                        listener.onRemovedFromScheduledRoom(
                            conferenceInfo.toRoomInfo(),
                            operateUser.toRoomUser()
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    override fun onConferenceScheduled(conferenceInfo: TUIConferenceListManager.ConferenceInfo) {
        val roomInfo = conferenceInfo.toRoomInfo()
        // The new room is stored in the list, keyed by roomID, before listeners are told.
        ListUpdatesKt.upsertByKey(store.users, roomInfo) { (it as RoomInfo).roomID }
        store.roomListenerManager.notifyListeners { listener ->
            listener.onAddedToScheduledRoom(roomInfo)
        }
    }

    override fun onConferenceInfoChanged(
        conferenceInfo: TUIConferenceListManager.ConferenceInfo,
        modifyFlagList: List<TUIConferenceListManager.ConferenceModifyFlag>
    ) {
        val newInfo = conferenceInfo.toRoomInfo()
        // This is the current room even when the event concerns another room; the merged copy is
        // applied only if the IDs match below.
        val existingRoomInfo = store.roomInfo.value

        // Only flagged fields come from newInfo: with flags [ROOM_NAME] the name changes while the
        // start and end times keep their old values.
        val updatedRoomInfo = existingRoomInfo.copy(
            roomName = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.ROOM_NAME))
                newInfo.roomName else existingRoomInfo.roomName,
            scheduledStartTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_START_TIME))
                newInfo.scheduledStartTime else existingRoomInfo.scheduledStartTime,
            scheduledEndTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_END_TIME))
                newInfo.scheduledEndTime else existingRoomInfo.scheduledEndTime
        )

        if (newInfo.roomID == store.roomInfo.value.roomID) {
            store.roomInfo.update { updatedRoomInfo }
        }

        // Replace the matching room in place; a room missing from the list is not added
        store.users.update { rooms ->
            val index = rooms.indexOfFirst { it.roomID == newInfo.roomID }
            if (index != -1) {
                val room = rooms[index]
                rooms.toMutableList().also {
                    it[index] = room.copy(
                        roomName = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.ROOM_NAME))
                            newInfo.roomName else room.roomName,
                        scheduledStartTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_START_TIME))
                            newInfo.scheduledStartTime else room.scheduledStartTime,
                        scheduledEndTime = if (modifyFlagList.contains(TUIConferenceListManager.ConferenceModifyFlag.SCHEDULE_END_TIME))
                            newInfo.scheduledEndTime else room.scheduledEndTime
                    )
                }
            } else {
                rooms
            }
        }
    }

    override fun onConferenceStatusUpdated(
        conferenceInfo: TUIConferenceListManager.ConferenceInfo,
        status: TUIConferenceListManager.ConferenceStatus
    ) {
        // Only RUNNING maps to RUNNING; every other engine status becomes SCHEDULED.
        val roomStatus = when (status) {
            TUIConferenceListManager.ConferenceStatus.RUNNING -> RoomStatus.RUNNING
            else -> RoomStatus.SCHEDULED
        }

        // The same status is written to the list entry and, in the next step, to the current room
        // when its ID matches.
        store.users.update { rooms ->
            rooms.map { room ->
                if (room.roomID == conferenceInfo.basicRoomInfo.roomId) {
                    room.copy(roomStatus = roomStatus)
                } else {
                    room
                }
            }
        }

        store.roomInfo.update { roomInfo ->
            if (roomInfo.roomID == conferenceInfo.basicRoomInfo.roomId) {
                roomInfo.copy(roomStatus = roomStatus)
            } else {
                roomInfo
            }
        }
    }

    override fun onScheduleAttendeesUpdated(
        conferenceInfo: TUIConferenceListManager.ConferenceInfo,
        leftUsers: List<TUIRoomDefine.UserInfo>,
        joinedUsers: List<TUIRoomDefine.UserInfo>
    ) {
        val roomId = conferenceInfo.basicRoomInfo.roomId
        // A set makes each membership test below a lookup rather than a scan of leftUsers.
        val leftUserIds = leftUsers.map { it.userId }.toSet()
        val joinedRoomUsers = joinedUsers.map { it.toRoomUser() }

        // update in users
        store.users.update { rooms ->
            rooms.map { room ->
                if (room.roomID == roomId) {
                    // Left users are dropped first, then store.filterUsers combines the survivors
                    // with the joined users; for attendees [a, b], left [b] and joined [c], it
                    // receives [a] and [c].
                    val existing = room.scheduleAttendees.filter { it.userID !in leftUserIds }
                    val filtered = store.filterUsers(existing, joinedRoomUsers)
                    room.copy(
                        scheduleAttendees = filtered
                    )
                } else {
                    room
                }
            }
        }

        // update in roomInfo (current room)
        store.roomInfo.update { currentRoomInfo ->
            if (currentRoomInfo.roomID == roomId) {
                // Same merge for the current room, so both copies of its attendee list stay in
                // step.
                val existing = currentRoomInfo.scheduleAttendees.filter { it.userID !in leftUserIds }
                val filtered = store.filterUsers(existing, joinedRoomUsers)
                currentRoomInfo.copy(
                    scheduleAttendees = filtered
                )
            } else {
                currentRoomInfo
            }
        }
    }
}
