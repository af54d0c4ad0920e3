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
) {
    /**
     * The host list reloads only if unwrapEnvelope returns. When it throws, nothing is refreshed.
     */
    suspend fun execute() {
        app.container.roomApi.removeRoomManager(roomId, admin.userId).unwrapEnvelope()
        activity.loadHosts()
    }
}
