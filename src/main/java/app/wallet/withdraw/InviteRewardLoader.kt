/*
 * Fetches the current user's invite data through the application container's invite API and writes
 * the invited count into the invite reward text view; any failure other than cancellation is
 * swallowed, so the card keeps its previous text.
 */
package app.wallet.withdraw

import android.view.View
import android.widget.TextView
import kotlin.coroutines.cancellation.CancellationException
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import ui.home.DesignPageFragment

class InviteRewardLoader(
    private val fragment: DesignPageFragment,
    private val rootView: View,
) {
    /** 加载邀请人数 — 显示到邀请奖励卡片 */
    suspend fun load() {
        try {
            val app = fragment.requireActivity().application as VoiceApplication
            val env = app.container.inviteApi.me()
            if (env.code == 0 && env.data != null) {
                val total = env.data!!.invitedCount
                rootView.findViewById<TextView?>(R.id.tv_invite_reward)?.text = total.toString()
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being swallowed by
            // the catch-all below.
            throw e
        } catch (e: Exception) {
            // 静默失败
        }
    }

}
