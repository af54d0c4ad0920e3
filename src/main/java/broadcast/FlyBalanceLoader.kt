/*
 * Fetches the wallet and shows coinMinor in the balance view. A thrown error, nonzero code or null
 * data yields the failure text instead, and nothing is written once isOwnRoom is false.
 */
package broadcast

import android.widget.TextView
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity

class FlyBalanceLoader(private val activity: LantaRenFlyActivity) {
    suspend fun load() {
        val res = runCatching { (activity.application as VoiceApplication).container.financeApi.wallet() }.getOrNull()
        if (!activity.isOwnRoom()) return
        val bal = res?.takeIf { it.code == 0 }?.data?.coinMinor?.toString() ?: "余额获取失败"
        activity.findViewById<TextView?>(com.brinobex.voice.R.id.tv_fly_balance)?.text = bal
    }
}
