/*
 * Handles clicks on the room user sheet, where actionId picks one of eleven behaviours: closing,
 * leaving a seat, opening the profile, an admin action sheet, follow or unfollow, entering the
 * target's room, chat, joining, or a report. Branches 6 and later do nothing while owner.onSeat is
 * true. State is read from and written to the owner, including owner.job, which gates the admin
 * sheet.
 */
package app.lantaren.ui2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.util5.StringUtils2
import app.room.DesignPageIntents
import app.room.FloatingWindowManager
import app.room.SelsaRaController
import app.room.RoomManager
import app.room.RoomSheet
import app.inbox.ChatLauncher
import app.join.RoomJoiner
import app.layout.SheetBodyLayout
import app.verify.VerifyManager
import app.ui.DialogHelper
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.launch

class RoomUserSheetClickListener(
    val owner: RoomUserSheet,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> owner.close()
            // Acts only while the sheet is alive and the local user holds a seat, and leaves the
            // seat before closing.
            1 -> if (owner.isSheetAlive() && SelsaRaController.isSelfOnSeat()) {
                SelsaRaController.leaveSeat2()
                owner.close()
            }
            2 -> owner.close()
            3 -> owner.openProfile()
            // When onSeat, opens a page through DesignPageIntents instead of the profile.
            4 -> if (owner.onSeat) {
                val activity = owner.activity
                activity.startActivity(DesignPageIntents.createIntent(activity, 153, null, null, 12))
            } else {
                owner.openProfile()
            }
            // Requires a live sheet, management rights over the target, no seat and no existing
            // job.
            5 -> if (owner.isSheetAlive() && owner.canManageTarget() && !owner.onSeat && owner.job == null) {
                val roomId = owner.roomId
                if (roomId != null) {
                    val activity = owner.activity
                    val sheet = RoomMemberActionSheet(activity, roomId, owner.targetUserId, ScheduledAction(owner, 0))
                    // The action sheet is shown only for a non-blank target in the current room
                    // who is not the current user.
                    if (!StringUtils2.isBlank(sheet.targetUserId) && RoomManager.getCurrentRoomId() == sheet.roomId && sheet.targetUserId != sheet.currentUserId) {
                        // Build the scrollable action panel and show a loading row until the actions arrive
                        val group = sheet.uiHelper.createOverlay(RoomActionLambda(sheet, 6))
                        sheet.body = SheetBodyLayout(activity)
                        val panel = FixedHeightScrollView(sheet, activity)
                        panel.isFillViewport = false
                        panel.isVerticalScrollBarEnabled = false
                        panel.addView(sheet.body)
                        sheet.helper = panel
                        group.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 80))
                        sheet.body.addView(sheet.uiHelper.text("正在加载用户操作…", 16))
                        RoomSheet.present(sheet, group, false, sheet.helper, 6)
                        // Admin actions load on the sheet's own scope after it has been presented.
                        sheet.scope.launch {
                            sheet.adminInfoLoader()
                        }
                    }
                    // Set even when the sheet was not shown, so the job == null check blocks this
                    // branch while it stays set.
                    owner.job = sheet
                }
            }
            6 -> if (!owner.onSeat) {
                // A followed user gets a confirmation first, worded for friends or plain follows,
                // with ScheduledAction(owner, 1) handed to the dialog; otherwise the follow runs
                // at once on the owner's scope.
                if (owner.isFollowing) {
                    val prompt = if (owner.isFriend) "确定解除好友关系吗？" else "确定取消关注吗？"
                    DialogHelper.showConfirmDialogWithDefaults(
                        owner.activity,
                        prompt,
                        null,
                        "取消",
                        "确认",
                        0,
                        ScheduledAction(owner, 1),
                        null,
                        356
                    )
                } else {
                    val application = owner.activity.application as VoiceApplication
                    owner.scope.launch {
                        FollowToggleContinuation(owner, application)()
                    }
                }
            }
            7 -> if (!owner.onSeat) {
                // Falls back to the user id when the hint is blank.
                val targetName = if (StringUtils2.isBlank(owner.hint)) owner.targetUserId else owner.hint
                FloatingWindowManager.dispatchRoomEntry(owner.activity, owner.roomId, targetName)
            }
            8 -> if (!owner.onSeat) {
                // The sheet closes only if the chat launch reports success; a null cached note is
                // passed as an empty string.
                if (ChatLauncher.openChatFromActivity(owner.activity, owner.targetUserId, owner.hint, owner.cachedNote ?: "")) {
                    owner.close()
                }
            }
            9 -> if (!owner.onSeat) {
                // Closes the sheet before starting the join.
                owner.close()
                RoomJoiner(owner.activity, owner.roomId, owner.targetUserId, null).join()
            }
            else -> if (!owner.onSeat) {
                // Report content tags the target id with a user prefix, for example user|42.
                val content = "user|${owner.targetUserId}"
                val activity = owner.activity
                activity.startActivity(VerifyManager.createReportIntent(activity, 141, content))
            }
        }
    }
}
