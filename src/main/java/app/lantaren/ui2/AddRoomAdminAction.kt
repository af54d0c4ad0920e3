package app.lantaren.ui2

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.AddRoomAdminRequest
import com.brinobex.voice.core.network.RoomNamedUser
import app.report.AppUtils2
import app.game.room.RoomManagePanel

internal suspend fun addRoomAdmin(
    app: VoiceApplication,
    roomId: String,
    user: RoomNamedUser,
    self: RoomManagePanel,
) {
    // The list reloads only after this returns; anything thrown here skips the reload and reaches
    // the caller.
    AppUtils2.unwrapEnvelope(app.container.roomApi.addRoomAdmin(roomId, AddRoomAdminRequest(user.userId)))
    self.loadRoomManageList()
}

/**
 * [addRoomAdmin] as the block Java launches (PermissionResultLambda, the admin picker's choice):
 * the app, the room, the chosen user and the panel whose list reloads.
 */
class AddRoomAdminAction(
    private val app: VoiceApplication,
    private val roomId: String,
    private val user: RoomNamedUser,
    private val panel: RoomManagePanel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(app: VoiceApplication, roomId: String, user: RoomNamedUser, panel: RoomManagePanel, continuation: kotlin.coroutines.Continuation<*>?) :
        this(app, roomId, user, panel)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = addRoomAdmin(app, roomId, user, panel)
}
