package io.trtc.tuikit.atomicxcore.api.room

/**
 * Every field has a default, so RoomInfo() gives a SCHEDULED, STANDARD room with zero counts and
 * times and no attendees. Only roomStatus is var; change other fields through copy(), which shares
 * the attendee list and nested objects.
 */
data class RoomInfo(
    /** Room identifier. */
    val roomID: String = "",
    
    /** Room name */
    val roomName: String = "",
    
    /** Room owner */
    val roomOwner: RoomUser = RoomUser(),
    
    /** Room type. */
    val roomType: RoomType = RoomType.STANDARD,
    
    /** Number of participants */
    val participantCount: Int = 0,
    
    /** Number of audience members. */
    val audienceCount: Int = 0,
    
    /** Room creation timestamp. */
    val createTime: Long = 0,
    
    /** Room status. */
    var roomStatus: RoomStatus = RoomStatus.SCHEDULED,
    
    /** Scheduled start time. */
    val scheduledStartTime: Long = 0,
    
    /** Scheduled end time. */
    val scheduledEndTime: Long = 0,
    
    /** Notification time before scheduled start (seconds). */
    val startReminderInSeconds: Int = 0,
    
    /** List of scheduled attendees. */
    val scheduleAttendees: List<RoomUser> = emptyList(),
    
    /** Room password. */
    val password: String? = null,
    
    /** Whether microphone is disabled for all participants. */
    val isAllMicrophoneDisabled: Boolean = false,
    
    /** Whether camera is disabled for all participants. */
    val isAllCameraDisabled: Boolean = false,
    
    /** Whether text chat is disabled for all participants. */
    val isAllMessageDisabled: Boolean = false,
    
    /** Whether screen sharing is disabled for all participants. */
    val isAllScreenShareDisabled: Boolean = false,
    
    /** Recording information. */
    val recordingInfo: RecordingInfo = RecordingInfo()
)
