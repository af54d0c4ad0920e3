/*
 * Builds and runs a popup sheet of moderation actions on one room member. populateMenu clears body
 * and fills it with a tappable title and icon cells in rows of five; which cells appear depends on
 * the RoomTargetFlags passed in and on seat state from SelsaRaController. Actions go through
 * launchGuarded, which starts a job on the presenter's scope only while requesting is false and
 * isSheetVisible holds. verifyRoleChange re-reads the target's flags from RoomApi and throws
 * unless the role derived from them still equals the one the caller expects.
 */
package app.lantaren.ui2

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomTargetFlags
import app.home.DeferredAction
import app.layout.SheetBodyLayout
import app.lantaren.ui2.RoomActionLambda as MemberSheetAction
import app.moment.RoomActionCallback
import app.room.BaseAuctionPresenter
import app.room.SelsaRaController
import app.room.RoomManager
import app.util5.StringUtils2
import app.voice.ui.ClickListener
import kotlinx.coroutines.launch

class RoomMemberActionSheet(
    host: Activity,
    @JvmField
    val roomId: String,
    @JvmField
    val targetUserId: String,
    @JvmField
    val onDismiss: ScheduledAction?,
) : BaseAuctionPresenter(host) {
    val uiHelper = UiFactory(host)
    /**
     * Captured once at construction; isSheetVisible compares it with the live selfUserId, so a
     * change of signed-in user makes the sheet count as stale.
     */
    val currentUserId = RoomManager.selfUserId
    @JvmField
    var requesting = false
    /**
     * Must be assigned before populateMenu runs, which reads and rebuilds it; reading it
     * unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var body: SheetBodyLayout
    lateinit var helper: FixedHeightScrollView

    override fun onDismiss() {
        onDismiss?.invoke()
    }

    /**
     * Looked up from the application container on every access, so activity.application must be a
     * VoiceApplication or the cast throws.
     */
    val roomApi: RoomApi
        get() = (activity.application as VoiceApplication).container.roomApi

    /**
     * True only while the current room is still roomId, the signed-in user is still currentUserId
     * and the popup is showing; a null popupWindow gives false.
     */
    fun isSheetVisible(): Boolean {
        return roomId == RoomManager.currentRoomId &&
            currentUserId == RoomManager.selfUserId &&
            popupWindow?.isShowing == true
    }

    companion object {
        /** The static form the sheet's Java actions call (RoomActionLambda, RoomFlagsLambda). */
        @JvmStatic
        fun launchRoleAction(sheet: RoomMemberActionSheet, userName: String) = sheet.launchRoleAction(userName)

        fun populateMenu(sheet: RoomMemberActionSheet, userName: String, flags: RoomTargetFlags) {
            ContentMotion.present(sheet.body, "ready")
            val collection = mutableListOf(
                RoomUserAction("打赏", R.drawable.room_action_gift, MemberSheetAction(sheet, 5)),
            )
            if (flags.canManage) {
                // Held aside so that the microphone toggle, which exists only when the target is
                // on a seat, is appended last, after the mute entry.
                val micAction: RoomUserAction?
                if (SelsaRaController.isUserOnSeat(sheet.targetUserId)) {
                    collection.add(RoomUserAction("抱下麦位", R.drawable.room_action_seat, MemberSheetAction(sheet, 1)))
                    // The label flips on the current forbidden state, and the same boolean is
                    // handed to DeferredAction.
                    val micClosed = SelsaRaController.isUserMicrophoneForbidden(sheet.targetUserId)
                    micAction = RoomUserAction(
                        if (micClosed) "解除闭麦" else "闭麦",
                        com.callanex.uikit.livekit.R.drawable.livekit_ic_mic_closed,
                        DeferredAction(sheet, micClosed, 4),
                    )
                } else {
                    collection.add(RoomUserAction("抱上麦位", R.drawable.room_action_seat, RoomActionCallback(24, sheet, userName)))
                    micAction = null
                }
                if (flags.canAssignManager) {
                    collection.add(RoomUserAction(if (flags.manager) "解除管理" else "设置管理", R.drawable.room_action_manager, RoomFlagsLambda(sheet, flags, 1)))
                }
                // The host toggle is offered only when the current user owns the room and the
                // target is neither the owner nor a manager.
                if (RoomManager.isOwner && !flags.owner && !flags.manager) {
                    collection.add(RoomUserAction(if (flags.host) "取消超管" else "设置超管", R.drawable.room_action_host, RoomFlagsLambda(sheet, flags, 3)))
                }
                collection.add(RoomUserAction("踢出房间", R.drawable.room_action_kick, MemberSheetAction(sheet, 3)))
                collection.add(RoomUserAction(if (flags.muted) "解除禁言" else "禁言", R.drawable.room_action_mute, RoomFlagsLambda(flags, sheet)))
                if (micAction != null) {
                    collection.add(micAction)
                }
            }
            val body = sheet.body
            val actionLambda4 = MemberSheetAction(sheet, 4)
            val actionLambda0 = MemberSheetAction(sheet, 0)
            // Clearing first lets populateMenu be called again with fresh flags without stacking a
            // second menu under the first.
            body.removeAllViews()
            val title = "对 $userName"
            val b = sheet.uiHelper
            val view: TextView = b.createTextDefault(title, 16)
            view.maxLines = 2
            view.ellipsize = TextUtils.TruncateAt.END
            view.contentDescription = "查看" + userName + " 的资料"
            view.setOnClickListener(ClickListener(19, actionLambda0, actionLambda4))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val integer: Int = 24
            params.bottomMargin = b.toPx(integer)
            body.addView(view, params)
            // Actions are laid out in rows of five
            collection.chunked(5).forEachIndexed { i, list ->
                val layout = LinearLayout(body.context)
                layout.setOrientation(LinearLayout.HORIZONTAL)
                layout.gravity = Gravity.TOP
                // Four zero-width spacers with weight 1 sit between the five cells of width
                // toPx(60), so leftover width is split equally between columns.
                for (i2 in 0 until 5) {
                    if (i2 > 0) {
                        layout.addView(
                            View(body.context),
                            LinearLayout.LayoutParams(0, 1, 1.0f),
                        )
                    }
                    val item = list.getOrNull(i2)
                    val layout1 = LinearLayout(body.context)
                    layout1.setOrientation(LinearLayout.VERTICAL)
                    layout1.gravity = Gravity.CENTER_HORIZONTAL
                    // Slots past the end of a short chunk stay as empty, unclickable layouts that
                    // only hold their place.
                    if (item != null) {
                        layout1.contentDescription = item.title
                        val view1 = ImageView(body.context)
                        view1.setImageResource(item.icon)
                        view1.scaleType = ImageView.ScaleType.FIT_CENTER
                        view1.setPadding(b.toPx(14), b.toPx(14), b.toPx(14), b.toPx(14))
                        view1.background = b.createDefaultDrawable(-13750977, 30)
                        layout1.addView(view1, LinearLayout.LayoutParams(b.toPx(60), b.toPx(60)))
                        val view2 = b.createTextDefault(item.title, 12, -1780225)
                        view2.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        view2.maxLines = 2
                        val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params1.topMargin = b.toPx(7)
                        layout1.addView(view2, params1)
                        layout1.setOnClickListener(ClickListener(20, actionLambda0, item))
                    }
                    layout.addView(layout1, LinearLayout.LayoutParams(b.toPx(60), ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                val params1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                if (i > 0) {
                    params1.topMargin = b.toPx(20)
                }
                body.addView(layout, params1)
            }
        }
    }

    /**
     * Returns normally only when freshly fetched flags still yield expected; every other path
     * throws IllegalStateException.
     */
    suspend fun verifyRoleChange(
        expected: DemandCallback,
    ) {
        val envelope = roomApi.targetFlags(roomId, targetUserId)
        // A non-zero code is treated as failure; the server msg is used unless it is blank, in
        // which case a fixed retry text is used.
        if (envelope.code != 0) {
            throw IllegalStateException(
                envelope.msg.ifBlank {
                    "管理信息刷新失败，请重试"
                },
            )
        }
        // If the sheet went stale or the current user no longer holds a room role, the check skips
        // straight to the permission-changed throw.
        if (isSheetVisible() && RoomManager.hasRoomRole()) {
            val target = targetUserId
            val isOwner = RoomManager.isOwner
            val targetFlags = envelope.data as RoomTargetFlags?
            var currentState: DemandCallback? = null
            // The target must be a non-blank other user, match the flags' userId, not own the room
            // and be manageable; otherwise currentState stays null.
            if (
                !target.isBlank() &&
                target != currentUserId &&
                targetFlags != null &&
                targetFlags.userId == target &&
                targetFlags.owner.not() &&
                targetFlags.canManage
            ) {
                // HOST needs the current user to be owner; MANAGER needs a non-host manager whose
                // role the current user may assign. Example: expected is MANAGER, but the flags
                // report host with the owner viewing, so currentState is HOST and the call throws.
                // A null currentState never matches the non-null expected.
                if (targetFlags.host && isOwner) {
                    currentState = DemandCallback.HOST
                } else if (!targetFlags.host && targetFlags.manager && targetFlags.canAssignManager) {
                    currentState = DemandCallback.MANAGER
                }
            }
            if (currentState == expected) {
                return
            }
        }
        throw IllegalStateException("用户身份或操作权限已变化，请重新操作")
    }

    fun launchRoleAction(
        userName: String,
    ) {
        launchGuarded { RoleChangeCoroutine(userName, this, null).run() }
    }

    // Runs one action at a time, and only while the sheet is still shown for the same room and user
    fun launchGuarded(block: suspend () -> Unit) {
        // Both the busy flag and the visibility check are read before anything launches; a
        // rejected call is dropped without feedback.
        if (!requesting && isSheetVisible()) {
            requesting = true
            scope.launch { GuardedActionJob(block, this@RoomMemberActionSheet).run() }
        }
    }

    /** Runs one moderation request (the mute sheet's pick sends mute_chat) as a guarded action. */
    fun runAction(job: RoleChangeCoroutine) = launchGuarded { job.run() }
}
