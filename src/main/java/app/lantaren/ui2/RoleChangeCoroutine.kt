package app.lantaren.ui2

/**
 * Sends one moderation action (kick_seat, kick_room, mute_mic, unmute_mic...) for the sheet's
 * target, with its optional duration code. Failures are thrown to the guarded job that runs it.
 */
class RoleChangeCoroutine(
    private val action: String,
    private val sheet: RoomMemberActionSheet,
    private val durationCode: String?,
) {
    suspend fun run() = sheet.executeModeration(action, durationCode)
}
