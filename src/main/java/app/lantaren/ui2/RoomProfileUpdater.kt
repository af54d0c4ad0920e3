/*
 * Saves edited room settings through the room API, then copies the returned profile into
 * RoomManager. It updates the notice, shows a saved toast and closes the sheet. Any failed or
 * empty response ends the run silently, leaving the sheet open.
 */
package app.lantaren.ui2

import com.tencent.qcloud.tuicore.TUICore
import app.report.AppUtils2
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomProfileRequest
import com.brinobex.voice.core.network.RoomProfileView

internal class RoomProfileUpdater(
    private val oldNotice: String,
    private val editor: RoomInfoSheet,
    private val application: VoiceApplication,
    private val roomId: String,
    private val roomName: String,
    private val freeSeat: Boolean,
    private val noticeText: String,
) {
    suspend fun run() {
        // runCatching turns a thrown network error into null, so failures never reach the caller.
        val updatedProfileEnvelope = runCatching {
            application.container.roomApi.updateProfile(
                roomId = roomId,
                body = RoomProfileRequest(
                    name = roomName,
                    notice = noticeText,
                    allowChat = true,
                    freeTakeSeat = if (RoomManager.hasRoomRole()) freeSeat else null,
                ),
            )
        }.getOrNull()
        // A failed request returns here, before the toast and dismissal, so the user sees no
        // confirmation.
        if (updatedProfileEnvelope == null) {
            return
        }
        val view = AppUtils2.unwrapEnvelope(updatedProfileEnvelope) as RoomProfileView?
        if (view == null) {
            return
        }
        RoomManager.updateRoomInfo(
            view.name,
            view.coverUrl,
            view.backgroundUrl,
            view.freeTakeSeat,
        )
        RoomManager.updateKeepOpenOnOwnerLeave(
            view.name,
            view.keepOpenOnOwnerLeave,
        )
        val trimmed = view.notice?.trim().orEmpty()
        // A blank or missing notice from the server is replaced by a fixed default text. The local
        // notice therefore never becomes empty.
        val resolvedNotice = trimmed.ifEmpty {
            "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。"
        }
        // The live-kit event fires only when the notice differs from the one the sheet opened
        // with. Either way, RoomManager receives the resolved notice.
        if (resolvedNotice != oldNotice) {
            RoomManager.setNotice(resolvedNotice)
            TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_ROOM_NOTICE_UPDATED",
                mapOf(
                    "notice" to RoomManager.getNoticeText(),
                ),
            )
        } else {
            RoomManager.setNotice(resolvedNotice)
        }
        AppToast.show(R.string.ui_saved)
        editor.dismissSheet()
    }
}
