package app.lantaren.ui2

import com.brinobex.voice.core.network.UserApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the parts of a member sheet side by side in the caller's scope: the relatives block, the
 * target's moderation flags and, for another user, whether the signed-in user follows them.
 */
class UserSheetLoadJob(
    private val sheet: RoomUserSheet,
    private val isSelf: Boolean,
    private val userApi: UserApi,
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch { RoomUserSheet.loadRelatives(sheet, isSelf) }
        scope.launch { RoomUserSheet.refreshTargetFlags(sheet) }
        if (!isSelf) {
            scope.launch {
                val followingBefore = sheet.isFollowing
                val profile = try {
                    userApi.userProfile(sheet.targetUserId).takeIf { it.code == 0 }?.data
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                // A sheet closed meanwhile, a profile for someone else, or a follow or unfollow that
                // answered meanwhile (newer than this profile) leaves the button as it is.
                if (profile != null && profile.userId == sheet.targetUserId && sheet.isStillShowing() &&
                    sheet.isFollowing == followingBefore) {
                    sheet.isFollowing = profile.following
                    sheet.isFriend = profile.friend
                    RoomUserSheet.updateFollowButton(sheet)
                }
            }
        }
    }
}
