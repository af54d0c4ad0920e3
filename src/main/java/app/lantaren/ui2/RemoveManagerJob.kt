/*
 * Removes one admin from a room through the room API, then has the manage-list activity reload its
 * hosts. The class also serves as a suspend block over a CoroutineScope, and invoke simply runs
 * execute.
 */
package app.lantaren.ui2

import app.support.unwrapEnvelope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomAdminView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

/**
 * 调接口移除管理员并刷新主持人列表。
 */
internal class RemoveManagerJob(
    private val app: VoiceApplication,
    private val roomId: String,
    private val admin: RoomAdminView,
    private val activity: LantaRenManageListActivity,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The launch block AdminActionLambda starts on the activity's lifecycle scope. */
    constructor(app: VoiceApplication, roomId: String, admin: RoomAdminView, activity: LantaRenManageListActivity, @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?) : this(app, roomId, admin, activity)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute() {
        // unwrapEnvelope runs before loadHosts, so if this call throws, the exception leaves
        // execute and the list is not reloaded.
        app.container.roomApi.removeRoomManager(roomId, admin.userId).unwrapEnvelope()
        activity.loadHosts()
    }
}
