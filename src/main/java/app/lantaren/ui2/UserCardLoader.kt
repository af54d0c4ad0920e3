/*
 * Fills the user card from the profile API: name, avatar, age and fans, badges, seat controls and
 * follow label. When the viewer has a room role and is looking at someone else, it then loads
 * moderation flags. Those flags decide whether the moderation row appears and how its buttons are
 * labelled and wired. Results are stored on the activity fields that later tasks read.
 */
package app.lantaren.ui2

import android.view.View
import android.widget.TextView
import app.charge.ToggleClickListener
import app.face.executor.AppHelper
import app.report.AppUtils2
import app.room.SelsaRaController
import app.room.RoomManager
import app.text.StringFormatter
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.UserProfileDto
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity

internal class UserCardLoader(
    private val activity: LantaRenUserCardActivity,
    private val application: VoiceApplication,
    private val roomId: String,
) {
    suspend fun run() {
        // Thrown errors and empty envelopes both become null, which selects the fallback branch.
        val userProfileDto = runCatching {
            AppUtils2.unwrapEnvelope(
                application.container.userApi.userProfile(activity.getUserId()),
            ) as UserProfileDto?
        }.getOrNull()
        if (userProfileDto != null) {
            val resolvedNickname = userProfileDto.nickname.orEmpty()
            // A blank nickname falls back to the user id, so the card never shows an empty name.
            if (resolvedNickname.isBlank().not()) {
                activity.displayName = resolvedNickname
            } else {
                activity.displayName = activity.getUserId()
            }
            // The avatar URL is stored in activity.roomId, which FollowLifecycleTask later reads
            // as the chat avatar.
            activity.roomId = userProfileDto.avatarUrl
            // isModerating holds the follow state here and picks the follow button label.
            activity.isModerating = userProfileDto.following

            val overlay: View = activity.findViewById(R.id.overlay_root)
            AppHelper.bindAvatar(overlay, userProfileDto)

            // Status: 粉丝 + 年龄
            val fansCount = userProfileDto.followerCount.coerceAtLeast(0)
            val fansText = StringFormatter.e(fansCount, "粉丝：")
            // A null, zero or negative age gives an empty string. The meta line then shows only
            // the fans text.
            val ageText = userProfileDto.age?.takeIf { it > 0 }?.let {
                androidx.security.crypto.a_2.h(it, "岁    ")
            }.orEmpty()
            val tvNickname = activity.findViewById<TextView>(R.id.tv_nickname)
            val tvMeta = activity.findViewById<TextView>(R.id.tv_meta)
            tvNickname.text = activity.displayName
            tvMeta.text = ageText + fansText

            // UserInfo：性别 / ID
            AppHelper.bindUserInfo(overlay, activity.displayName, userProfileDto.gender, userProfileDto.showId)

            // Badges 行
            AppHelper.bindBadges(overlay, userProfileDto)

            // Seat controls are set up only for one's own card. That is true when the profile says
            // self or the id equals RoomManager.selfUserId. Other cards get seat buttons turned
            // off.
            if (!userProfileDto.self && activity.getUserId() != RoomManager.selfUserId) {
                AppHelper.updateSeatButtons(overlay, false, false)
            } else {
                activity.setupSeatControls()
            }
            activity.findViewById<TextView>(R.id.btn_follow).text =
                activity.getString(
                    if (activity.isModerating) R.string.ui_room_followed else R.string.ui_room_follow,
                )
        } else {
            // On profile failure only the nickname is set. Avatar, meta and buttons keep their
            // layout defaults.
            activity.displayName = activity.getUserId()
            val tvNickname = activity.findViewById<TextView>(R.id.tv_nickname)
            tvNickname.text = activity.getUserId()
        }
        // Flags are fetched only by role holders looking at another user.
        val shouldLoadTargetFlags = RoomManager.hasRoomRole() &&
            activity.getUserId() != RoomManager.selfUserId
        val targetFlagsEnvelope = if (shouldLoadTargetFlags) {
            runCatching {
                application.container.roomApi.targetFlags(
                    roomId = roomId,
                    userId = activity.getUserId(),
                )
            }.getOrNull()
        } else {
            null
        }
        // Only an envelope with code 0 counts. Otherwise the three activity flags keep their
        // previous values.
        val targetFlags = if (targetFlagsEnvelope?.code == 0) {
            targetFlagsEnvelope.data
        } else {
            null
        }
        targetFlags?.let {
            // The flags map onto oddly named fields: canManage to isLoading, muted to isSeatOwner,
            // blacklisted to isFollowing.
            activity.isLoading = it.canManage
            activity.isSeatOwner = it.muted
            activity.isFollowing = it.blacklisted
        }
        val moderationRow = activity.findViewById<View>(R.id.row_moderation)
        // The layout may lack the moderation row, in which case nothing below runs.
        if (moderationRow != null) {
            if (!activity.isLoading) {
                moderationRow.visibility = View.GONE
            } else {
                moderationRow.visibility = View.VISIBLE
                // Seat and mic state come from SelsaRaController, not from targetFlags.
                val isOnSeat = SelsaRaController.isUserOnSeat(activity.getUserId())
                val isBlocked = SelsaRaController.isUserMicrophoneForbidden(activity.getUserId())
                val btnMuteChat = activity.findViewById<TextView>(R.id.btn_mute_chat)
                btnMuteChat.text =
                    if (activity.isSeatOwner) activity.getString(R.string.ui_room_unmute) else "禁言"
                btnMuteChat.setOnClickListener(UserCardClickListener(activity, 12))
                val btnMuteMic = activity.findViewById<TextView>(R.id.btn_mute_mic)
                // The mic and kick-from-seat buttons appear only while the user holds a seat.
                btnMuteMic.visibility = if (isOnSeat) View.VISIBLE else View.GONE
                btnMuteMic.text =
                    if (isBlocked) activity.getString(R.string.ui_room_unmute_mic) else "禁麦"
                // The current blocked state is captured at bind time, so the listener sees the
                // value as of this load.
                btnMuteMic.setOnClickListener(ToggleClickListener(activity, isBlocked, 3))
                val btnDownMic = activity.findViewById<View>(R.id.btn_kick_seat)
                btnDownMic.visibility = if (isOnSeat) View.VISIBLE else View.GONE
                btnDownMic.setOnClickListener(UserCardClickListener(activity, 1))
                val btnKickRoom = activity.findViewById<View>(R.id.btn_kick_room)
                btnKickRoom.setOnClickListener(UserCardClickListener(activity, 2))
                val btnBlacklist = activity.findViewById<TextView>(R.id.btn_blacklist)
                btnBlacklist.text =
                    if (activity.isFollowing) {
                        activity.getString(R.string.ui_room_unblacklist)
                    } else {
                        "拉黑"
                    }
                btnBlacklist.setOnClickListener(UserCardClickListener(activity, 3))
            }
        }
    }
}
