/*
 * Reacts to the account being kicked offline by logging the message and showing it as a toast when
 * an application context is available. It then posts two TUICore events, one that stops the room
 * state and one that destroys the live view.
 */
package roomevent

import com.tencent.cloud.tuikit.engine.common.ContextProvider
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver
import com.tencent.qcloud.tuicore.TUICore
import io.trtc.tuikit.atomicx.widget.basicwidget.toast.AtomicToast

/**
 * 账号下线观察者
 *
 * 处理账号被踢下线的事件，提示用户并通知上层UI。
 */
class RoomKickObserver : TUIRoomObserver() {

    /**
     * 账号被踢下线
     */
    override fun onKickedOffLine(message: String) {
        RoomLog.logger.warn("onKickedOffLine:[message:$message]")

        ContextProvider.getApplicationContext()?.let { context ->
            AtomicToast.show(context, message, AtomicToast.Style.INFO)
        }

        TUICore.notifyEvent("eventRoomStateChanged", "eventSubKeyRoomStateStop", null)
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", null)
    }
}
