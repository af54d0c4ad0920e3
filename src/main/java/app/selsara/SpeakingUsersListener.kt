package app.selsara

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the seat's sound wave while its user speaks: [view]'s seated user in the room's speaking
 * users (user id to volume) with a volume above 0 starts the wave, anyone else stops and hides it,
 * as the seat does when it leaves the window.
 */
class SpeakingUsersListener(private val view: LanriTorSeatView) : FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        val wave = view.soundWaveView ?: return
        val userId = view.seatInfo?.userInfo?.userID
        val volume = if (userId.isNullOrEmpty()) null else value[userId]
        if (volume != null && volume > 0) {
            wave.visibility = View.VISIBLE
            wave.d()
        } else {
            wave.h = false
            wave.a()
            wave.visibility = View.GONE
        }
    }
}
