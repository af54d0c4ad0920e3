/*
 * Runs the admin change for the member shown in a RoomMemberActionSheet: with makeAdmin true it
 * first calls verifyRoleChange with DemandCallback.HOST and then removeRoomAdmin, otherwise it
 * calls addRoomAdmin. A zero result code shows a toast and dismisses the sheet; any other code
 * throws IllegalStateException carrying the server message, or a fixed fallback when that message
 * is blank.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AddRoomAdminRequest
import com.brinobex.voice.core.network.Envelope

internal class SetRoomAdminAction(
    private val makeAdmin: Boolean,
    private val owner: RoomMemberActionSheet,
) : suspend () -> Unit {
    /** As RoomFlagsLambda builds it for launchGuarded, with the continuation slot (unused). */
    constructor(
        makeAdmin: Boolean, owner: RoomMemberActionSheet,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(makeAdmin, owner)

    override suspend fun invoke() = execute()

    suspend fun execute() {
        if (makeAdmin) owner.verifyRoleChange(DemandCallback.HOST)
        val result: Envelope<*> =
            if (!makeAdmin) {
                owner.roomApi.addRoomAdmin(
                    owner.roomId,
                    AddRoomAdminRequest(owner.targetUserId),
                )
            } else {
                owner.roomApi.removeRoomAdmin(
                    owner.roomId,
                    owner.targetUserId,
                )
            }
        // Checked before the result code, so once the sheet is hidden both success and failure are
        // ignored.
        if (!owner.isSheetVisible()) return
        if (result.code == 0) {
            AppToast.show("主持权限已更新")
            owner.dismiss()
        } else {
            throw IllegalStateException(result.msg.let { msg -> if (msg.isBlank()) "操作失败" else msg })
        }
    }
}
