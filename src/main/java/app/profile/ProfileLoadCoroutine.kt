/*
 * Fetches the profile of the user named in the fragment arguments and fills the gift wall header:
 * nickname, shown ID, gender icon, avatar, and the charm and wealth badges. If any failure other
 * than cancellation occurs, the nickname is replaced with a retry prompt. The profile area also
 * becomes clickable, and each click launches this same load again in the fragment's lifecycle
 * scope.
 */
package app.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.media.OssUrlUtils
import coil.load
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.ui.profile.MineLevelBadgeView
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

suspend fun GiftWallFragment.loadGiftWallProfile() {
    try {
        val container = (requireActivity().application as VoiceApplication).container
        // A missing user_id falls back to an empty string, which is still sent to the API.
        val userId = requireArguments().getString("user_id") ?: ""
        val body = container.userApi.userProfile(userId)
        val profile = body.data?.takeIf { body.code == 0 } ?: throw IllegalStateException("profile unavailable")
        // If the view has been destroyed by the time data arrives, the load ends without drawing
        // anything.
        val root = rootView ?: return
        root.findViewById<TextView>(R.id.gift_wall_nickname).text = profile.nickname ?: ""
        root.findViewById<TextView>(R.id.gift_wall_user_id).text = "ID：" + (profile.showId ?: "")
        val gender = root.findViewById<ImageView>(R.id.gift_wall_gender)
        // The icon is shown only for MALE or FEMALE, and any other value hides it. Every
        // non-FEMALE value gets the male drawable, though it stays hidden unless the value is
        // MALE.
        gender.visibility = if (profile.gender == "MALE" || profile.gender == "FEMALE") View.VISIBLE else View.GONE
        gender.setImageResource(if (profile.gender == "FEMALE") R.drawable.mine_female else R.drawable.mine_male)
        val avatar = root.findViewById<ImageView>(R.id.gift_wall_avatar)
        if (!profile.avatarUrl.isNullOrBlank()) {
            avatar.load(OssUrlUtils.normalizeUrl(profile.avatarUrl)) { crossfade(false) }
        } else {
            // With no avatar URL, the app's launcher icon from applicationInfo is shown instead.
            avatar.setImageResource(avatar.context.applicationInfo.icon)
        }
        root.findViewById<MineLevelBadgeView>(R.id.gift_wall_charm).setBadge(BadgeType.CHARM, profile.charmLevel)
        root.findViewById<MineLevelBadgeView>(R.id.gift_wall_wealth).setBadge(BadgeType.WEALTH, profile.wealthLevel)
    } catch (e: CancellationException) {
        // Cancellation propagates, so it does not trigger the retry prompt.
        throw e
    } catch (_: Exception) {
        rootView?.findViewById<TextView>(R.id.gift_wall_nickname)?.text = "资料加载失败，点击重试"
        rootView?.findViewById<View>(R.id.gift_wall_profile)?.setOnClickListener {
            lifecycleScope.launch { loadGiftWallProfile() }
        }
    }
}
