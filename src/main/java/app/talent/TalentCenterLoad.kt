package app.talent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlinx.coroutines.CoroutineScope
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/**
 * The talent center's older layout: fills the header (avatar, name, ID), the skill summary and the
 * talent score from the user's profile, talent application and growth. A failed profile load only
 * shows a toast; a missing application or growth leaves its rows as the layout has them.
 */
class TalentCenterLoad(
    val fragment: DesignPageFragment,
    val view: View,
    val application: VoiceApplication,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val container = application.container
            val profileEnvelope = container.userApi.myProfile()
            val profile = (if (profileEnvelope.code == 0) profileEnvelope.data else null)
                ?: throw IllegalStateException(profileEnvelope.msg)
            view.findViewById<TextView>(R.id.tv_name)?.text = profile.nickname.orEmpty()
            view.findViewById<TextView>(R.id.tv_id)?.text = "ID ${profile.showId ?: "\u2014"}"
            view.findViewById<ImageView>(R.id.iv_avatar)?.let { avatar ->
                com.bumptech.glide.c_2.v(avatar, profile.avatarUrl, true, 0.0f, 4)
            }
            val apply = container.talentApi.myApply().data
            val skills = apply?.skills.orEmpty()
            view.findViewById<TextView>(R.id.tv_skill_summary)?.text =
                if (skills.isEmpty()) "\u6682\u672a\u6dfb\u52a0\u6280\u80fd" else "\u5df2\u6dfb\u52a0${skills.size}\u9879\u6280\u80fd"
            val growth = container.talentApi.growth().data
            val score = growth?.score ?: apply?.score
            if (score != null) {
                view.findViewById<TextView>(R.id.tv_talent_score)?.text = score.toString()
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            AppToast.show(error.message?.takeIf { it.isNotBlank() } ?: "\u52a0\u8f7d\u5931\u8d25")
        }
    }
}
