/*
 * Handles long presses for five unrelated views, choosing the behaviour by kind and casting target
 * to the type that behaviour needs, so each kind must be paired with its matching target or the
 * cast throws. Kinds 0 to 3 toggle an advanced settings panel, dismiss a recruit notice, open a
 * delete-or-report menu for a moment and open a seat menu. Every other kind copies a room id to
 * the clipboard.
 */
package app.liveroom.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import app.callbacks2.SeatGridItemView
import app.inbox.MomentDetailController
import app.media2.MediaUtils
import app.moment.ActionBinding
import app.ranges.VoiceUtils
import app.util5.StringUtils2
import app.lantaren.ui2.RoomInfoSheet
import app.lantaren.ui2.RoomInfoSnapshot
import com.tencent.qcloud.tuicore.TUICore
import com.callanex.uikit.livekit.livestream.VideoLiveListActivity
import com.callanex.uikit.livekit.lantaren.view.LantaRenRecruitView
import com.brinobex.voice.R
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.MomentDto

class LongClickHandler(
    val kind: Int,
    val target: Any?,
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        when (kind) {
            0 -> {
                val fragment = target as VideoLiveListActivity
                // fragment.a records whether the panel is showing, and it is flipped after the
                // event so the next long press sends the opposite command.
                if (fragment.a) {
                    TUICore.notifyEvent("AdvanceSettingExtension", "hideAdvanceSettingView", null)
                } else {
                    TUICore.notifyEvent("AdvanceSettingExtension", "showAdvanceSettingView", null)
                }
                fragment.a = !fragment.a
                // Returning false leaves the long press unconsumed, so the view may still treat
                // the release as an ordinary click; every other kind returns true.
                return false
            }
            1 -> {
                val recruitView = target as LantaRenRecruitView
                val current = recruitView.d
                if (current != null) {
                    // The shown id is remembered in e before the notice is passed to the queue,
                    // which is skipped when secondaryTaskQueue is null. The view is hidden (8 is
                    // View.GONE) even when nothing was showing.
                    recruitView.e.add(current.notificationId)
                    MediaUtils.secondaryTaskQueue?.invoke(current)
                }
                recruitView.visibility = 8
                return true
            }
            2 -> {
                val controller = target as MomentDetailController
                val m = controller.moment as MomentDto?
                if (m != null) {
                    val author = m.author
                    // A missing author gives a null id, which counts as the user's own moment only
                    // if currentUserId() is also null.
                    val isMine = author?.userId == controller.currentUserId()
                    val anchor = controller.rootView.findViewById<View>(R.id.btn_toolbar_end)
                    if (anchor != null) {
                        // The single item is delete, in the danger colour, for the user's own
                        // moment and report otherwise; without the toolbar anchor no menu appears.
                        val label = controller.fragment.getString(if (isMine) R.string.ui_moment_delete else R.string.ui_moment_report)
                        val item = ActionBinding(label, if (isMine) R.color.voice_danger else R.color.voice_text_primary) {
                            if (isMine) controller.handleDeleteItem(m.momentId) else controller.handleReportItem(m.momentId)
                        }
                        VoiceUtils.showAnchorMenu(anchor, listOf(item), true, true)
                    }
                }
                return true
            }
            3 -> {
                val item = target as SeatGridItemView
                item.showSeatMenu(v!!, item.seat)
                return true
            }
            else -> {
                val sheet = target as RoomInfoSheet
                val id = (sheet.coverUrl as RoomInfoSnapshot).showId
                if (id != null && !StringUtils2.isBlank(id)) {
                    val clipboard = sheet.hostContext.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("roomId", id))
                    AppToast.show("已复制房间ID")
                }
                return true
            }
        }
    }
}
