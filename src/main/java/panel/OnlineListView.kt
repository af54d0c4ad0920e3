package panel

import android.app.Activity
import app.lantaren.ui2.OnlineRosterView
import app.liveroom2.LantaRenOnlineMember
import kotlinx.coroutines.CoroutineScope

/** The online list's content: the room roster view for [roomId]; a tap on a member runs [onUserClick]. */
internal fun OnlineListView(
    activity: Activity,
    scope: CoroutineScope,
    roomId: String?,
    onClose: () -> Unit,
    onUserClick: (LantaRenOnlineMember) -> Unit
): OnlineRosterView = OnlineRosterView(activity, scope, roomId.orEmpty(), onClose, onUserClick)
