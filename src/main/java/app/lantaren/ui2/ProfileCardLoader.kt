/*
 * Loads the target user's profile and binds it to the room user sheet. This covers the name,
 * avatar, seat state, follow and friend flags, age and fan count, badges, and the wealth and charm
 * cards. A failed fetch leaves only the user id as the name. Binding stops if the coroutine was
 * cancelled or the sheet is gone. A member self-check then runs as a child coroutine, and execute
 * waits for it.
 */
package app.lantaren.ui2

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.UserProfileDto
import androidx.security.crypto.a_2
import app.face.executor.AppHelper
import app.report.AppUtils2
import app.util5.StringUtils2
import format.StringFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class ProfileCardLoader(
    private val controller: RoomUserSheet,
    private val application: VoiceApplication,
) {
    suspend fun CoroutineScope.load() {
        // runCatching also swallows CancellationException, so ensureActive below rethrows any
        // cancellation it hid.
        val profile = runCatching {
            AppUtils2.unwrapEnvelope(application.container.userApi.userProfile(controller.targetUserId)) as UserProfileDto?
        }.getOrNull()
        coroutineContext.ensureActive()
        if (!controller.isSheetAlive()) {
            return
        }
        val targetId = controller.targetUserId
        if (profile == null) {
            controller.hint = targetId
            controller.root.findViewById<TextView>(R.id.tv_nickname).text = targetId
        } else {
            val profileName = profile.nickname.orEmpty()
            controller.hint = if (StringUtils2.isEmpty(profileName)) targetId else profileName
            controller.cachedNote = profile.avatarUrl
            controller.isFollowing = profile.following
            controller.isFriend = profile.friend
            // Set to true when the profile is marked as self or its id equals selfUserId, and only
            // then is the leave-seat action bound.
            controller.onSeat = profile.self || targetId == controller.selfUserId
            controller.updateRootVisibility()
            if (controller.onSeat) {
                controller.bindLeaveSeat()
            }
            AppHelper.bindAvatar(controller.root, profile)
            AppHelper.bindUserInfo(controller.root, controller.hint, profile.gender, profile.showId)
            // A negative follower count is clamped to 0 before formatting, so -3 shows as 0.
            val fans = StringFormatter.formatLabel(maxOf(0, profile.followerCount), "\u7c89\u4e1d\uff1a")
            val age = profile.age
            // The age prefix from a_2.h appears only for a positive age. A null age or 0 gives an
            // empty prefix, leaving just the fan label.
            val meta = (if (age == null) null else age.takeIf { it.toInt() > 0 }
                ?.let { a_2.h(it.toInt(), "\u5c81    ") }).orEmpty() + fans
            controller.root.findViewById<TextView>(R.id.tv_meta).text = meta
            AppHelper.bindBadges(controller.root, profile)
            RoomUserSheet.bindDualClick(controller, R.id.room_user_wealth_card, R.id.room_wealth_art, 59, profile.wealthLevel)
            RoomUserSheet.bindDualClick(controller, R.id.room_user_charm_card, R.id.room_charm_art, 60, profile.charmLevel)
            RoomUserSheet.updateFollowButton(controller)
            launch { MemberSelfCheckContinuation(controller, profile).invokeSuspend() }
        }
        // Runs whether or not a profile was found, but is skipped when the sheet is gone or the
        // coroutine was cancelled.
        RoomUserSheet.refreshTargetFlags(controller)
    }

    /** Loads the card in a scope of its own, which ends when the card and its follow-up loads end. */
    suspend fun execute() = coroutineScope { load() }
}
