package app.lantaren.action

import app.lantaren.pk.HeartbeatManager
import com.brinobex.voice.core.common.AppToast

suspend inline fun resultToast(roomType: RelationPopup, store: HeartbeatSheet) {
    // A null result continues the flow; any other value re-enables the action and is shown as a
    // toast.
    val s = HeartbeatManager.setModeOpen(false)
    if (s == null) {
        roomType.proceed()
    } else {
        store.action.isEnabled = true
        AppToast.show(s)
    }
}
