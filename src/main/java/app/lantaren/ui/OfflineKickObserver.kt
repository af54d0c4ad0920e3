/*
 * When the room engine reports an offline kick, shows the given message as a toast and sends the
 * same TUICore finish-activity event used for room kicks, with the view's liveID as roomId.
 */
package app.lantaren.ui

import android.content.Context
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import com.tencent.qcloud.tuicore.TUICore
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast

internal class OfflineKickObserver(
    private val context: Context,
    private val roomView: LantaRenRootView
) : TUIRoomObserver() {

    override fun onKickedOffLine(message: String?) {
        // A null message is shown as an empty toast.
        AtomicToast.show(
            context,
            message ?: "",
            AtomicToast.Style.INFO
        )
        val finishParam = HashMap<String, Any>().apply {
            put("roomId", roomView.liveID)
        }
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_FINISH_ACTIVITY", finishParam)
    }
}
