package app.lantaren.action

import app.lantaren.pk.HeartbeatManager
import com.brinobex.voice.core.common.AppToast

suspend inline fun resultToast(roomType: RelationPopup, store: HeartbeatSheet) {
    // A null result continues the flow; any other value re-enables the action and is shown as a
    // toast.
    val s = HeartbeatManager.setModeOpen(false)
    if (s == null) {
        roomType.close()
    } else {
        store.action.isEnabled = true
        AppToast.show(s)
    }
}

/**
 * [resultToast] as the launch block the heartbeat sheet's action starts; the last argument is the
 * continuation slot its callers pass as null.
 */
class ResultToastContinuation(
    private val popup: RelationPopup,
    private val sheet: HeartbeatSheet,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = resultToast(popup, sheet)
}
