/*
 * Lifts a member's mute through the room API, then reloads the manage list; if unwrapping the
 * response throws, the reload is skipped.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.report.AppUtils2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomMuteView

internal suspend fun RoomManagePanel.unmuteMember(application: VoiceApplication, roomId: String, item: RoomMuteView) {
    AppUtils2.unwrapEnvelope(application.container.roomApi.unmuteUser(roomId, item.userId))
    loadRoomManageList()
}
