package app.lantaren.ui2

import app.support.unwrapEnvelope
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.AddRoomAdminRequest
import com.brinobex.voice.core.network.RoomNamedUser
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * The manage list's appoint pick (ManageUserClickCallback, the candidates AppointCandidatesTask
 * offers): [user] becomes a manager of [roomId] when [asManager], else a host, then the host list
 * reloads. A failure is shown as the list's other actions show theirs.
 */
internal class AddRoomAdminJob(
    private val user: RoomNamedUser,
    private val asManager: Boolean,
    private val app: VoiceApplication,
    private val roomId: String,
    private val activity: LantaRenManageListActivity,
) : suspend (CoroutineScope) -> Unit {
    /** As Java launches it, with the launch's continuation slot (unused). */
    constructor(
        user: RoomNamedUser, asManager: Boolean, app: VoiceApplication, roomId: String, activity: LantaRenManageListActivity,
        @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    ) : this(user, asManager, app, roomId, activity)

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val api = app.container.roomApi
            val request = AddRoomAdminRequest(user.userId)
            if (asManager) api.addRoomManager(roomId, request).unwrapEnvelope() else api.addRoomAdmin(roomId, request).unwrapEnvelope()
            activity.loadHosts()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppToast.show(e.message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.ui_load_failed))
        }
    }
}
