/*
 * Sends the edited room profile to RoomApi.updateProfile and, on a usable reply, copies the
 * returned name, cover, background, seat and keep-open settings and notice into RoomManager, then
 * shows a saved toast and finishes the editing activity. A failed call or empty reply ends the
 * method quietly and leaves the activity open. The live-kit notice event goes out only when the
 * stored notice differs from originalNotice.
 */
package app.lantaren.ui2

import com.tencent.qcloud.tuicore.TUICore
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RoomProfileRequest
import com.brinobex.voice.core.network.RoomProfileView
import com.brinobex.voice.lantaren.sheet.LantaRenEditProfileActivity
import app.room.RoomManager
import app.support.unwrapEnvelope

class SaveRoomProfileJob(
    private val originalNotice: String,
    private val activity: LantaRenEditProfileActivity,
    private val application: VoiceApplication,
    private val roomId: String,
    private val name: String,
    private val keepOpenOnOwnerLeave: Boolean,
    private val notice: String,
) {
    suspend fun save() {
        // runCatching turns any thrown exception into null, so a network failure returns before
        // any state change.
        val envelope = runCatching {
            application.container().roomApi.updateProfile(
                roomId,
                RoomProfileRequest(
                    name,
                    activity.draftName,
                    activity.draftNotice,
                    true,
                    keepOpenOnOwnerLeave.takeIf { RoomManager.hasRoomRole() },
                    notice,
                ),
            )
        }.getOrNull()
        val roomInfo = envelope?.unwrapEnvelope<RoomProfileView?>() ?: return
        RoomManager.updateRoomInfo(roomInfo.name, roomInfo.coverUrl, roomInfo.backgroundUrl, roomInfo.freeTakeSeat)
        RoomManager.setRoomName(roomInfo.name, roomInfo.keepOpenOnOwnerLeave)
        // The notice is trimmed, then replaced by the fixed default notice when it is null or
        // empty; for example, a reply of "   " stores the default.
        val responseNotice = roomInfo.notice
            ?.trim()
            ?.ifEmpty { "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。" }
            ?: "倡导绿色健康互动体验，对聊天室进行24小时在线巡查，任何违法违规，色情暴力，抹黑诋毁，不良行为将被封禁。如有充值需求，请在官方渠道进行购买，以防被骗。"
        if (responseNotice != originalNotice) {
            RoomManager.setNotice(responseNotice)
            val noticeText = RoomManager.getNoticeText()
            TUICore.notifyEvent(
                "EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_ROOM_NOTICE_UPDATED",
                mapOf("notice" to noticeText),
            )
        } else {
            RoomManager.setNotice(responseNotice)
        }
        AppToast.show(R.string.ui_saved)
        activity.finish()
    }
}
