/*
 * Fetches the room's current fly status through the application container's fly API and shows, in
 * an optional TextView, either the reached wealth level or the level and wealth still required.
 */
package app.auction.ui

import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import ui.home.DesignPageFragment
import java.util.Locale

class FlyWealthLoader(
    private val textView: TextView?,
    private val fragment: DesignPageFragment,
    private val roomId: String
) {
    /**
     * Any failure, including the application cast or a detached fragment in requireContext,
     * becomes null, so the text is left unchanged. A null text view also means the result is
     * fetched but not shown.
     */
    suspend fun load() = runCatching {
        fragment.requireContext().applicationContext
            .let { it as com.brinobex.voice.VoiceApplication }
            .container.flyApi.current(roomId)
    }.getOrNull()?.data?.let { fly ->
        textView?.text = if (fly.qualified) {
            fragment.getString(R.string.ui_fly_qualified, fly.wealthLevel)
        } else {
            fragment.getString(
                R.string.ui_fly_need_level,
                fly.minWealthLevel,
                String.format(Locale.US, "%,d", fly.minWealth)
            )
        }
    }
}
