/*
 * Toggles the target user's room manager role. Removing an existing manager first goes through
 * verifyRoleChange; then the add or remove request runs. On success a toast shows and the sheet is
 * dismissed.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AddRoomAdminRequest
import kotlin.coroutines.Continuation

private suspend fun RoomMemberActionSheet.roomManagerToggleAction(isManager: Boolean) {
    // Only demotion asks for this check; if it throws, no request is sent.
    if (isManager) verifyRoleChange(DemandCallback.MANAGER)
    val flags = if (!isManager) roomApi.addRoomManager(roomId, AddRoomAdminRequest(targetUserId))
    else roomApi.removeRoomManager(roomId, targetUserId)
    // Visibility is checked before the code, so an error after dismissal is dropped silently.
    if (!isSheetVisible()) return
    if (flags.code != 0) throw IllegalStateException(flags.msg.ifBlank { "操作失败" })
    AppToast.show("权限已更新")
    dismiss()
}

/** The guarded job RoomFlagsLambda starts on the sheet: adds or removes the user as room manager. */
class RoomManagerToggleAction(
    private val isManager: Boolean,
    private val sheet: RoomMemberActionSheet,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() = sheet.roomManagerToggleAction(isManager)
}
