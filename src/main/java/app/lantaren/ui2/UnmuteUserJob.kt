/*
 * Lifts one user's mute in a room through the room API, then asks the manage-list activity to
 * reload. If the unwrapped call throws, the reload is skipped.
 */
package app.lantaren.ui2

import app.support.unwrapEnvelope
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomMuteView
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

/**
 * 调接口解除禁言并刷新列表。
 */
internal class UnmuteUserJob(
    private val app: VoiceApplication,
    private val roomId: String,
    private val mute: RoomMuteView,
    private val activity: LantaRenManageListActivity,
) {
    suspend fun execute() {
        app.container.roomApi.unmuteUser(roomId, mute.userId).unwrapEnvelope()
        activity.loadHosts()
    }
}
