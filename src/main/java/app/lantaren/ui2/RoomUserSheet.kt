/*
 * Shows a popup sheet about one user in the current room, with profile, relatives and action
 * buttons each wired to a RoomUserSheetClickListener code. show() must run first, because it
 * inflates root and every other member reads root. The manage button depends on targetFlags, which
 * refreshTargetFlags fetches. refreshTargetFlags uses requestSeq and isStillShowing to drop
 * responses for an older request or a sheet no longer showing. loadRelatives fills a fixed
 * three-slot row of relative avatars, or switches to a tap-to-retry state when loading fails.
 */
package app.lantaren.ui2

import android.app.Activity
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.live.sync.SeatActionHandler as SheetAction
import app.lantaren.ui2.ActivityLaunchClickListener as DualClickListener
import app.lantaren.ui2.GradientBorderDrawable as GradientPillDrawable
import app.face.executor.AppHelper
import app.moment.comment.MomentUtils
import app.room.BaseAuctionPresenter
import app.room.DesignPageIntents
import app.room.SelsaRaController
import app.room.RoomManager
import app.task.CommonUtils
import app.ui.FontApplier
import com.bumptech.glide.c_2
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomTargetFlags
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class RoomUserSheet(activity: Activity, @JvmField val roomId: String?, val targetUserId: String) : BaseAuctionPresenter(activity) {

    /**
     * Captured once at construction; isStillShowing compares it with the live RoomManager value,
     * so a change of signed-in user makes the sheet count as gone.
     */
    val selfUserId = RoomManager.selfUserId
    /**
     * Set in show() to whether the target is the signed-in user; when true the manage button stays
     * hidden and no flags request is made.
     */
    var onSeat = false
    var isFriend = false
    var isFollowing = false
    /**
     * Each refreshTargetFlags call bumps this and keeps its own copy; a result is applied only
     * while the copy still matches, so a slower older request cannot overwrite a newer one.
     */
    var requestSeq = 0L
    /**
     * Null means not loaded or rejected, and canManageTarget then returns false.
     */
    var targetFlags: RoomTargetFlags? = null

    lateinit var root: View
    var hint: String = ""
    var cachedNote: String? = null
    @JvmField
    var job: RoomMemberActionSheet? = null

    /**
     * Nulling job after close makes a repeated dismiss do nothing.
     */
    override fun dismiss() {
        job?.close()
        job = null
    }

    /**
     * The last argument is true only when both onSeat and SelsaRaController.isSelfOnSeat() hold.
     */
    fun updateRootVisibility() {
        AppHelper.updateSeatButtons(root, onSeat, onSeat && SelsaRaController.isSelfOnSeat())
    }

    fun updateModerationRow() {
        // The moderation row is hidden on every call; only btn_manage changes with
        // canManageTarget.
        root.findViewById<View>(R.id.row_moderation).visibility = View.GONE
        root.findViewById<View>(R.id.btn_manage).visibility = if (canManageTarget()) View.VISIBLE else View.GONE
    }

    /**
     * Every condition must hold: for target "u1" with flags userId "u1", owner false and canManage
     * true, the result is true; the same flags with userId "u2", or owner true, give false.
     */
    fun canManageTarget(): Boolean {
        val flags = targetFlags
        val target = targetUserId
        return !onSeat && !target.isBlank() && target != selfUserId && flags != null &&
            flags.userId == target && !flags.owner && flags.canManage
    }

    // True while the popup is still on screen for the same room and the same signed-in user.
    fun isStillShowing(): Boolean {
        // A null popupWindow counts as not showing.
        val window = popupWindow ?: return false
        return window.isShowing && roomId == RoomManager.currentRoomId &&
            selfUserId == RoomManager.selfUserId && !activity.isDestroyed
    }

    /** The sheet is alive while it is still showing for the room and user it was opened for. */
    fun isSheetAlive(): Boolean = isStillShowing()

    /**
     * Does nothing unless roomId is non-blank and equals the current room and the target id is
     * non-blank, so root stays uninitialized in those cases.
     */
    fun show() {
        val id = roomId ?: return
        if (id.isBlank() || targetUserId.isBlank() || id != RoomManager.currentRoomId) return
        root = inflater().inflate(R.layout.lanhu_058, null)
        val wrap = root.findViewById<View>(R.id.sheet_wrap)
        // Scales the layout from a 440-dp design width; a 1080-px screen at density 3 gives 1080 /
        // 1320 ≈ 0.82.
        MomentUtils.scaleViewTree(wrap, wrap.resources.displayMetrics.widthPixels / (440f * wrap.resources.displayMetrics.density))
        AppHelper.styleCards(root)
        // The integer passed to each RoomUserSheetClickListener selects its action; code 1 is
        // assigned only in bindLeaveSeat.
        root.findViewById<View>(R.id.overlay_root).setOnClickListener(RoomUserSheetClickListener(this, 0))
        root.findViewById<View>(R.id.btn_close)?.setOnClickListener(RoomUserSheetClickListener(this, 2))
        root.findViewById<View>(R.id.iv_avatar)?.setOnClickListener(RoomUserSheetClickListener(this, 3))
        root.findViewById<View>(R.id.row_moderation)?.visibility = View.GONE
        // Must be set before updateRootVisibility, bindLeaveSeat and updateModerationRow below,
        // which all read it.
        onSeat = targetUserId == RoomManager.selfUserId
        root.findViewById<View>(R.id.room_user_relatives).setOnClickListener(RoomUserSheetClickListener(this, 4))
        root.findViewById<View>(R.id.btn_manage).setOnClickListener(RoomUserSheetClickListener(this, 5))
        root.findViewById<View>(R.id.btn_follow).setOnClickListener(RoomUserSheetClickListener(this, 6))
        root.findViewById<View>(R.id.btn_at).setOnClickListener(RoomUserSheetClickListener(this, 7))
        root.findViewById<View>(R.id.btn_chat).setOnClickListener(RoomUserSheetClickListener(this, 8))
        root.findViewById<View>(R.id.btn_gift).setOnClickListener(RoomUserSheetClickListener(this, 9))
        root.findViewById<View>(R.id.btn_report).setOnClickListener(RoomUserSheetClickListener(this, 10))
        updateRootVisibility()
        if (onSeat) bindLeaveSeat()
        updateModerationRow()
        showSheet(root)
        // Both loads run on the presenter's scope after the sheet is shown, and do not block
        // show().
        scope.launch { refreshRoomEvents() }
        if (roomId != null) {
            val application = activity.application as VoiceApplication
            scope.launch { ProfileCardLoader(this@RoomUserSheet, application).execute() }
        }
    }

    fun openProfile() {
        val target = targetUserId
        if (target.isBlank()) return
        // Does nothing for a blank target; otherwise opens the page the intent factory builds for
        // code 98 and this user.
        activity.startActivity(DesignPageIntents.createIntent(activity, 98, target))
    }

    fun bindLeaveSeat() {
        // Returns before touching the seat buttons if the layout lacks the leave-seat button.
        val leaveButton = root.findViewById<View>(R.id.btn_leave_seat) ?: return
        AppHelper.updateSeatButtons(root, true, SelsaRaController.isSelfOnSeat())
        leaveButton.setOnClickListener(RoomUserSheetClickListener(this, 1))
    }

    companion object {

        /**
         * Shows a loading hint and hides the faces row before the request, so stale faces from a
         * previous load are never visible during a retry. The request is relatives() for the
         * signed-in user, or relativeSummary for another target.
         */
        suspend fun loadRelatives(sheet: RoomUserSheet, isSelf: Boolean) {
            val app = sheet.activity.application as VoiceApplication
            val container = app.container
            val block = sheet.root.findViewById<View>(R.id.room_user_relatives)
            val hintLabel = sheet.root.findViewById<TextView>(R.id.room_relative_hint)
            val list = sheet.root.findViewById<LinearLayout>(R.id.room_relative_faces)
            sheet.root.findViewById<TextView>(R.id.tv_room_user_relatives).text = if (isSelf) "我的亲友" else "TA的亲友"
            hintLabel.text = "加载中…"
            hintLabel.visibility = View.VISIBLE
            list.visibility = View.GONE
            val envelope = try {
                if (isSelf) container.userApi.relatives() else container.userApi.relativeSummary(sheet.targetUserId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                null
            }
            list.removeAllViews()
            // A non-zero code or null data is handled like an exception: the hint becomes the
            // retry text and tapping the block calls SwitchClickListener with (sheet, isSelf).
            if (envelope == null || envelope.code != 0 || envelope.data == null) {
                hintLabel.text = "点击重试"
                block.contentDescription = "亲友加载失败，点击重试"
                block.setOnClickListener(SwitchClickListener(sheet, isSelf))
                return
            }
            block.contentDescription = if (isSelf) "查看我的亲友" else "查看TA的亲友"
            // The success path uses the other SwitchClickListener constructor, (isSelf, sheet).
            block.setOnClickListener(SwitchClickListener(isSelf, sheet))
            val sheetRoot = sheet.root
            val relatives = envelope.data ?: emptyList()
            val onRelativeClick = SheetAction(15, sheet)
            val faces = sheetRoot.findViewById<LinearLayout>(R.id.room_relative_faces)
            faces.removeAllViews()
            faces.visibility = View.VISIBLE
            sheetRoot.findViewById<View>(R.id.room_relative_hint).visibility = View.GONE
            val unit = AppViewport.unit(sheetRoot.resources)
            // Blank user ids are dropped before the three-item cap: five relatives with one blank
            // id show the first three valid ones, and one relative fills slot 0 with two
            // placeholders.
            val shown = relatives.filter { !it.userId.isBlank() }.take(3)
            // Always three slots; missing relatives are shown as empty placeholders.
            for (index in 0 until 3) {
                val dto = shown.getOrNull(index)
                val group: ViewGroup = FrameLayout(sheetRoot.context)
                val avatar = ImageView(sheetRoot.context)
                if (dto == null) {
                    avatar.scaleType = ImageView.ScaleType.FIT_CENTER
                    avatar.setImageResource(R.drawable.room_relative_empty)
                } else {
                    c_2.v(avatar, dto.avatarUrl, true, 0f, 4)
                }
                // A non-blank nickname wins; otherwise a placeholder or generic description
                // depends on whether the slot is empty.
                avatar.contentDescription = dto?.nickname?.takeIf { !it.isBlank() }
                    ?: if (dto == null) "虚位以待" else "亲友头像"
                if (dto != null) {
                    // Only filled slots get click handlers; the avatar passes 0 and the label
                    // passes 1 to the shared SheetAction.
                    avatar.setOnClickListener(RelativeClickListener(onRelativeClick, dto, 0))
                }
                group.addView(avatar, FrameLayout.LayoutParams(AppHelper.scaled(unit, 54), AppHelper.scaled(unit, 54)))
                val label = TextView(sheetRoot.context)
                label.text = if (dto == null) "虚位以待" else (dto.relationName?.takeIf { !it.isBlank() } ?: "亲友")
                // -1 is opaque white as an ARGB int.
                label.setTextColor(-1)
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * unit)
                label.typeface = FontApplier.typefaceFor(500, false)
                label.includeFontPadding = false
                label.gravity = Gravity.CENTER
                label.maxLines = 1
                label.ellipsize = TextUtils.TruncateAt.END
                val background: Drawable = if (dto == null) {
                    CommonUtils.createSolidBackground(-8813398).apply { setCornerRadius(15 * unit) }
                } else {
                    GradientPillDrawable(-50510, -7995181, 108.712f, 15 * unit, 0f, 0)
                }
                label.background = background
                if (dto != null) {
                    label.setOnClickListener(RelativeClickListener(onRelativeClick, dto, 1))
                }
                val labelParams = FrameLayout.LayoutParams(AppHelper.scaled(unit, 42), AppHelper.scaled(unit, 14))
                labelParams.leftMargin = AppHelper.scaled(unit, 6)
                labelParams.topMargin = AppHelper.scaled(unit, 40)
                group.addView(label, labelParams)
                val itemParams = LinearLayout.LayoutParams(AppHelper.scaled(unit, 54), AppHelper.scaled(unit, 54))
                // Spreads the free width of the 174-unit row evenly over the two gaps.
                val gap = if (index < 2) {
                    // Integer division puts any odd remainder in the second gap: with spare 13,
                    // index 0 gives 6 and index 1 gives 13 − 6 = 7.
                    val spare = AppHelper.scaled(unit, 174) - AppHelper.scaled(unit, 54) * 3
                    (index + 1) * spare / 2 - spare * index / 2
                } else {
                    0
                }
                itemParams.marginEnd = gap
                faces.addView(group, itemParams)
            }
        }

        @JvmStatic
        suspend fun refreshTargetFlags(sheet: RoomUserSheet) {
            // Bumped before any check, so even a call that returns early invalidates requests
            // already in flight.
            val seq = ++sheet.requestSeq
            // Clearing first hides the manage button until a fresh answer arrives.
            sheet.targetFlags = null
            sheet.updateModerationRow()
            // Early return leaves the flags null, so the button stays hidden when the sheet is
            // closed, the target is the signed-in user, or the signed-in user lacks a room role.
            if (!sheet.isStillShowing() || sheet.onSeat || !RoomManager.hasRoomRole()) return
            val id = sheet.roomId ?: return
            try {
                val app = sheet.activity.application as VoiceApplication
                val envelope = app.container.roomApi.targetFlags(id, sheet.targetUserId)
                // Stops here if the coroutine was cancelled while the request ran, before touching
                // the views.
                currentCoroutineContext().ensureActive()
                if (sheet.isStillShowing() && seq == sheet.requestSeq && RoomManager.hasRoomRole()) {
                    val data = envelope.data
                    // Flags for a different user id are discarded, so canManageTarget cannot act
                    // on someone else's data.
                    sheet.targetFlags = if (data == null || envelope.code != 0 || data.userId != sheet.targetUserId) null else data
                    sheet.updateModerationRow()
                }
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
            // After a non-cancellation error the flags are cleared again, but only for the latest
            // request on a sheet that is still showing.
            if (seq == sheet.requestSeq && sheet.isStillShowing()) {
                sheet.targetFlags = null
                sheet.updateModerationRow()
            }
        }

        fun updateFollowButton(sheet: RoomUserSheet) {
            // Friend status takes priority over following.
            sheet.root.findViewById<TextView>(R.id.btn_follow).text = if (sheet.isFriend) "已是好友" else if (sheet.isFollowing) "已关注" else "+好友"
        }

        fun bindDualClick(sheet: RoomUserSheet, firstId: Int, secondId: Int, action: Int, pub: Int) {
            // One listener instance serves both views, so either view triggers the same action and
            // pub values.
            val listener = DualClickListener(sheet, action, pub)
            sheet.root.findViewById<View>(firstId).setOnClickListener(listener)
            sheet.root.findViewById<View>(secondId).setOnClickListener(listener)
        }
    }
}
