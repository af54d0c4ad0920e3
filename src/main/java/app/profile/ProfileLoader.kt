/*
 * Loads the user's profile, region, and wealth and charm levels, and paints them into both the
 * main views and their drawer copies under root. Four API calls start together in hostScope. The
 * two profile results are awaited and drawn first, then handed to the fragment's helper in
 * PeerRelationCache. Only then are the two level results awaited to show or hide the badges. On
 * every exit the fragment's loaded flag is cleared and dismiss is called.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.media.OssUrlUtils
import app.ui.DialogHelper
import com.bumptech.glide.c_2
import com.opensource.svgaplayer.SVGAImageView
import com.ss.android.melrevan.miniapplog.a_2
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import kotlinx.coroutines.async

class ProfileLoader(
    private val fragment: Fragment,
    private val root: View,
    private val dismiss: () -> Unit,
    private val appContainer: VoiceApplication,
    private val onResolved: (String?) -> Unit
) {

    /**
     * Exceptions from the awaited calls are not caught here; they reach the caller after the
     * finally block has run.
     */
    suspend fun load(hostScope: kotlinx.coroutines.CoroutineScope) {
        try {
            val myProfileDeferred = hostScope.async { appContainer.appContainer.userApi.myProfile() }
            val profileMeDeferred = hostScope.async { appContainer.appContainer.userApi.profileMe() }
            val consumeLevelDeferred = hostScope.async { appContainer.appContainer.financeApi.wealthLevels() }
            val charmLevelDeferred = hostScope.async { appContainer.appContainer.financeApi.charmLevels() }

            val myProfileEnv = myProfileDeferred.await()
            val profileMeEnv = profileMeDeferred.await()
            // Only the profile requests have been awaited at this check; if the fragment is
            // detached, the level requests keep running in hostScope and their results are never
            // read.
            if (!fragment.isAdded) return

            // This block and the region block draw from data whenever it is present, without
            // checking code; the code == 0 filter only applies further down.
            myProfileEnv?.data?.let { my ->
                val resolvedUserId = my.userId.takeIf { it.isNotBlank() }
                if (resolvedUserId != null) {
                    onResolved(resolvedUserId)
                }
                val nickname = my.nickname.orEmpty().ifBlank { "用户昵称" }
                root.findViewById<TextView>(R.id.tv_nickname)?.text = nickname
                (ViewFinder.findView(R.id.tv_drawer_nickname, root) as TextView?)?.text = nickname

                val showId = my.showId?.takeIf { it.isNotBlank() }
                // A null or blank showId shows as "ID：—"; showId "123" shows as "ID：123".
                val idText = "ID：${showId ?: "—"}"
                root.findViewById<TextView>(R.id.tv_user_id)?.text = idText
                (ViewFinder.findView(R.id.tv_drawer_id, root) as TextView?)?.text = idText
                a_2.y(
                    root.findViewById(R.id.btn_copy_id),
                    root.findViewById(R.id.tv_user_id),
                    showId
                )

                // Any gender other than exactly "FEMALE", including null, gets the male icons; the
                // main view and the drawer use different drawable sets.
                val genderRes =
                    if (my.gender == "FEMALE") R.drawable.ic_common_female else R.drawable.ic_common_male
                root.findViewById<ImageView>(R.id.iv_gender)?.setImageResource(
                    if (my.gender == "FEMALE") R.drawable.mine_female else R.drawable.mine_male
                )
                (ViewFinder.findView(R.id.iv_drawer_gender, root) as ImageView?)?.setImageResource(genderRes)

                root.findViewById<TextView>(R.id.tv_following_count)?.text = my.followingCount.toString()
                root.findViewById<TextView>(R.id.tv_follower_count)?.text = my.followerCount.toString()
                root.findViewById<TextView>(R.id.tv_friend_count)?.text = my.friendCount.toString()

                // A null avatarUrl stays null and is passed as such to both image loads and both
                // cover bindings.
                val avatarUrl = my.avatarUrl?.let { OssUrlUtils.normalizeUrl(it) }
                root.findViewById<ImageView>(R.id.iv_avatar)?.let { avatar ->
                    c_2.v(avatar, avatarUrl, true, 0.0f, 4)
                }
                (ViewFinder.findView(R.id.iv_drawer_avatar, root) as ImageView?)?.let { avatar ->
                    c_2.v(avatar, avatarUrl, true, 0.0f, 4)
                }
                // Both cover bindings take the same frame icon and animation URLs; a missing
                // wearing or avatarFrame passes nulls.
                DialogHelper.bindAnimatedCover(
                    root.findViewById(R.id.iv_avatar),
                    root.findViewById(R.id.iv_avatar_frame),
                    root.findViewById(R.id.svga_avatar_frame),
                    my.wearing?.avatarFrame?.iconUrl,
                    my.wearing?.avatarFrame?.animUrl,
                    1.0f,
                    12,
                    avatarUrl
                )
                // No top offset for the drawer's smaller avatar.
                DialogHelper.bindAnimatedCover(
                    ViewFinder.findView(R.id.iv_drawer_avatar, root) as ImageView?,
                    ViewFinder.findView(R.id.iv_drawer_avatar_frame, root) as ImageView?,
                    ViewFinder.findView(R.id.svga_drawer_avatar_frame, root) as SVGAImageView?,
                    my.wearing?.avatarFrame?.iconUrl,
                    my.wearing?.avatarFrame?.animUrl,
                    0.84415585f,
                    0,
                    avatarUrl
                )
            }

            profileMeEnv?.data?.let { profile ->
                val regionText = profile.ipRegion?.takeIf { it.isNotBlank() }
                    ?.let { "IP属地：$it" }
                    ?: "IP属地未知"
                root.findViewById<TextView>(R.id.tv_region)?.text = regionText
                (ViewFinder.findView(R.id.tv_drawer_region, root) as TextView?)?.text = regionText
            }

            // Unlike the drawing above, a nonzero code here counts as failure and leads to
            // showLoadError; profileMe may be null while myProfile is bound.
            val myProfile = myProfileEnv?.takeIf { it.code == 0 }?.data
            val profileMe = profileMeEnv?.takeIf { it.code == 0 }?.data
            if (myProfile != null) {
                // With no helper registered for this fragment, neither bindProfile nor
                // showLoadError runs.
                PeerRelationCache.pageHelpers[fragment]?.bindProfile(
                    myProfile.userId,
                    profileMe
                )
            } else {
                PeerRelationCache.pageHelpers[fragment]?.showLoadError()
            }

            // Awaited only after the profile is drawn; a null envelope or nonzero code hides the
            // matching button.
            val consumeLevel = consumeLevelDeferred.await()?.takeIf { it.code == 0 }?.data
            val charmLevel = charmLevelDeferred.await()?.takeIf { it.code == 0 }?.data

            root.findViewById<View>(R.id.btn_consume_level)?.visibility =
                if (consumeLevel != null) View.VISIBLE else View.GONE
            root.findViewById<View>(R.id.btn_charm_level)?.visibility =
                if (charmLevel != null) View.VISIBLE else View.GONE

            consumeLevel?.let {
                // Negative levels are shown as 0, so -1 becomes 0 in both the badge and the
                // content description.
                val level = it.currentLevel.coerceAtLeast(0)
                root.findViewById<MineLevelBadgeView>(R.id.tv_consume_level)
                    ?.setBadge(BadgeType.WEALTH, level)
                root.findViewById<View>(R.id.btn_consume_level)?.contentDescription = "财富等级 $level"
            }

            charmLevel?.let {
                val level = it.currentLevel.coerceAtLeast(0)
                root.findViewById<MineLevelBadgeView>(R.id.tv_charm_level)
                    ?.setBadge(BadgeType.CHARM, level)
                root.findViewById<View>(R.id.btn_charm_level)?.contentDescription = "魅力等级 $level"
            }
        } finally {
            // Runs on completion, the early return, cancellation and exceptions alike.
            PeerRelationCache.loadedFlags[fragment] = false
            dismiss()
        }
    }
}
