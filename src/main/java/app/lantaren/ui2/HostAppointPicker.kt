/*
 * Fetches the room's present users, drops the excluded ids and the current user, and offers the
 * rest in a list dialog for appointing a host, or shows a toast when none remain. Labels keep the
 * candidates' order, so a dialog row's index points at the same entry in the candidates list
 * handed to PermissionResultLambda.
 */
package app.lantaren.ui2

import app.game.room.RoomManagePanel
import app.permission.PermissionResultLambda
import app.report.AppUtils2
import app.room.RoomManager
import app.ui.DialogHelper
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomNamedUser

class HostAppointPicker(
    private val app: VoiceApplication,
    private val roomId: String,
    private val presenter: RoomManagePanel,
    private val excludedIds: Set<String>,
) {
    suspend fun pick() {
        val env = app.container.roomApi.roomPresence(roomId)
        // A null unwrapped result ends the pick with no dialog and no toast.
        val online = AppUtils2.unwrapEnvelope(env) as List<RoomNamedUser>? ?: return
        val ineligible = excludedIds
        val candidates = online.filter {
            it.userId !in ineligible && it.userId != RoomManager.selfUserId
        }
        if (candidates.isEmpty()) {
            AppToast.show(R.string.ui_room_appoint_empty)
            return
        }
        // A null or blank nickname falls back to the user id.
        val labels = candidates.map { it.nickname?.takeUnless { name -> name.isBlank() } ?: it.userId }
        DialogHelper.showListDialog(
            presenter.activity,
            presenter.activity.getString(R.string.ui_room_appoint_host),
            ArrayList(labels),
            PermissionResultLambda(6, candidates, presenter, app, roomId),
        )
    }
}
