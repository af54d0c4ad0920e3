/*
 * Fetches a user's profile and fills the header views with it, using fallback text for blank
 * nicknames, IDs and titles. Views missing from the layout are skipped through safe calls. When
 * the fetch fails or returns no data, no view is changed. Layouts that carry the room user card
 * label then get extra styling, user info and badges, followed by fixed badge captions.
 */
package app.profile2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import app.face.executor.AppHelper
import app.lantaren.ui.ClickDispatcher
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication

class ProfileHeaderLoader(
    private val application: VoiceApplication,
    private val userId: String,
    private val view: View,
    private val owner: n1_2,
) {
    suspend fun load() {
        val data = runCatching {
            application.container.userApi.userProfile(userId)
        }.getOrNull()?.data ?: return

        view.findViewById<TextView>(R.id.tv_nickname)?.apply {
            text = data.nickname.orEmpty().ifBlank { "用户昵称" }
        }
        view.findViewById<TextView>(R.id.tv_show_id)?.apply {
            text = "ID ${data.showId?.takeIf { it.isNotBlank() } ?: "—"}"
        }
        // Negative counts show as zero, so -3 gives "粉丝：0".
        val followerText = "粉丝：${data.followerCount.coerceAtLeast(0)}"
        // Age is shown only when positive: 22 gives "22岁    " before the follower text, while null
        // or 0 gives nothing.
        val ageText = data.age?.takeIf { it > 0 }?.let { "${it}岁    " }.orEmpty()
        view.findViewById<TextView>(R.id.tv_meta)?.text = ageText + followerText
        view.findViewById<View>(R.id.iv_avatar)?.setOnClickListener(ClickDispatcher(25, owner, data))
        view.findViewById<TextView?>(R.id.tv_wealth_badge)?.apply {
            text = data.wealthTitle?.takeIf { it.isNotBlank() }
                ?: "财富 Lv.${data.wealthLevel}"
        }
        view.findViewById<TextView?>(R.id.tv_charm_badge)?.apply {
            text = data.charmTitle?.takeIf { it.isNotBlank() }
                ?: "魅力 Lv.${data.charmLevel}"
        }
        view.findViewById<TextView?>(R.id.tv_wealth_level)?.text = "Lv.${data.wealthLevel}"
        view.findViewById<TextView?>(R.id.tv_charm_level)?.text = "Lv.${data.charmLevel}"
        AppHelper.bindAvatar(view, data)

        // Only the room user card layout carries this label
        if (view.findViewById<View?>(R.id.room_user_wealth_level_label) == null) return
        AppHelper.styleCards(view)
        AppHelper.bindUserInfo(view, data.nickname.orEmpty(), data.gender, data.showId)
        AppHelper.bindBadges(view, data)
        // These lines run after bindBadges and replace the level titles set above with fixed
        // captions.
        view.findViewById<TextView>(R.id.tv_wealth_badge).text = "财富等级"
        view.findViewById<TextView>(R.id.tv_charm_badge).text = "魅力等级"
    }
}
