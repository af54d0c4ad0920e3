/*
 * Carries the settings for scheduling a room, defaulting to empty text, zero times and no
 * restrictions.
 */
package io.trtc.tuikit.atomicxcore.api.room

data class ScheduleRoomOptions(
    var roomName: String = "",
    var password: String = "",
    var scheduleStartTime: Long = 0L,
    var scheduleEndTime: Long = 0L,
    var reminderSecondsBeforeStart: Int = 0,
    var scheduleAttendees: List<String> = emptyList(),
    var isAllMicrophoneDisabled: Boolean = false,
    var isAllCameraDisabled: Boolean = false,
    var isAllScreenShareDisabled: Boolean = false,
    var isAllMessageDisabled: Boolean = false
) {
    /**
     * Each value is a distinct single bit, so several flags can be OR-ed into one mask.
     */
    enum class ModifyFlag(val value: UInt) {
        ROOM_NAME(0x01u),
        SCHEDULE_START_TIME(0x02u),
        SCHEDULE_END_TIME(0x04u)
    }
}
