/*
 * Requests the signed-in user's profile and opens a relation popup that pairs the given relative
 * with the user's nickname and avatar. If the request fails, it shows a failure toast instead. The
 * name view is re-enabled on every exit path.
 */
package app.profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.lantaren.action.RelationPopup
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.network.RelativeDto
import java.util.concurrent.CancellationException
import ui.home.DesignPageFragment

class ProfileCardLoader(
    private val activity: Activity,
    private val fragment: DesignPageFragment,
    private val view: View,
    private val relative: RelativeDto,
    private val nameView: TextView
) {
    suspend fun load() {
        try {
            val profile = (activity.application as VoiceApplication).container
                .userApi.myProfile()
            // The page may have gone away while the request was running.
            if (!fragment.isAdded || !view.isAttachedToWindow) return
            val me = profile.data
            if (profile.code != 0 || me == null) {
                AppToast.show("资料加载失败，请重试")
            } else {
                // "我" stands in when the nickname is null.
                RelationPopup(activity).showRelation(
                    relative,
                    me.nickname ?: "我",
                    me.avatarUrl
                )
            }
        } catch (ce: CancellationException) {
            // Cancellation is rethrown rather than toasted, and the finally block still re-enables
            // the name view.
            throw ce
        } catch (_: Exception) {
            // The error toast is shown only while the fragment is still attached.
            if (fragment.isAdded) {
                AppToast.show("资料加载失败，请重试")
            }
        } finally {
            nameView.isEnabled = true
        }
    }
}
