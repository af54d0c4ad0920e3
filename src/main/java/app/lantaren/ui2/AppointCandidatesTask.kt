/*
 * Builds a pick-list of room users who can be appointed as manager or host. It fetches the room's
 * presence list, drops anyone already seated and the current user, and opens a list dialog whose
 * click callback gets the same candidates. AppointCandidatesTask wraps the function as a block
 * taking a CoroutineScope, so a caller can launch it.
 */
package app.lantaren.ui2

import app.room.RoomManager
import app.support.unwrapEnvelope
import app.ui.DialogHelper
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomNamedUser
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity

internal suspend fun LantaRenManageListActivity.fetchAppointCandidates(
    app: VoiceApplication,
    roomId: String,
    isManager: Boolean,
    context: LantaRenManageListActivity,
    seatedUserIds: Set<String>
) {
    val envelope = app.container.roomApi.roomPresence(roomId)
    // An envelope that unwraps to null ends the function silently, with no toast and no dialog.
    val presence: List<RoomNamedUser> = envelope.unwrapEnvelope() ?: return
    val selfId = RoomManager.selfUserId
    val candidates = presence.filter { it.userId !in seatedUserIds && it.userId != selfId }
    if (candidates.isEmpty()) {
        AppToast.show(R.string.ui_room_appoint_empty)
        return
    }
    // A null or blank nickname falls back to the user id; label i always belongs to candidates[i],
    // which the click callback relies on.
    val labels = candidates.map { user ->
        user.nickname?.takeIf { it.isNotBlank() } ?: user.userId
    }
    // isManager only picks the dialog title here; it is also forwarded to the callback.
    val title = context.getString(
        if (isManager) R.string.ui_room_appoint_manager else R.string.ui_room_appoint_host
    )
    DialogHelper.showListDialog(
        context,
        title,
        ArrayList(labels),
        ManageUserClickCallback(ArrayList(candidates), context, isManager, app, roomId)
    )
}

/** The launch block ManageListLaunchLambda starts on the activity's lifecycle scope: [fetchAppointCandidates]. */
class AppointCandidatesTask(
    private val app: VoiceApplication,
    private val roomId: String,
    private val isManager: Boolean,
    private val activity: LantaRenManageListActivity,
    private val seatedUserIds: Set<String>,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the activity is passed both as receiver and as context.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        activity.fetchAppointCandidates(app, roomId, isManager, activity, seatedUserIds)
}
