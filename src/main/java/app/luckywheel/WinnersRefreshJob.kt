/*
 * Polls the wheel's winners list every 15 seconds for as long as the dialog stays active. The
 * first pass always fetches; later passes fetch only while the wheel is shown in a visible window.
 * A list that differs from the banner's replaces it, and the winner on display stays selected
 * wherever it still appears.
 */
package app.luckywheel

import android.view.View
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class WinnersRefreshJob(
    private val owner: LuckyWheelDialog
) {

    suspend fun run() {
        // The first pass always fetches; later passes only while the wheel is on screen.
        var firstRun = true
        while (true) {
            if (!owner.isActive()) return
            val visible = owner.wheelView.isShown && owner.wheelView.windowVisibility == View.VISIBLE
            if (firstRun || visible) {
                firstRun = false
                val response = try {
                    owner.financeApi.luckyWheelWinners()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                }
                // Activity is checked again because the dialog may have closed while the request
                // ran.
                if (owner.isActive() && response != null && response.code == 0) {
                    response.data?.let { winners ->
                        val banner = owner.wheelView.banner
                        if (banner.winners != winners) {
                            val shown = banner.winners.getOrNull(banner.currentIndex)
                            banner.winners = winners.toList()
                            var index = banner.winners.indexOf(shown)
                            // If the shown winner is no longer in the list, or nothing was shown
                            // before, the index falls back to 0.
                            if (index < 0) index = 0
                            banner.currentIndex = index
                            banner.visibility = if (banner.winners.isEmpty()) View.GONE else View.VISIBLE
                            // onCurrentChanged fires only when the entry on display actually
                            // changes, for example when the old one dropped out.
                            if (banner.winners.isNotEmpty() && shown != banner.winners[banner.currentIndex]) {
                                banner.onCurrentChanged()
                            }
                            banner.refresh()
                        }
                    }
                }
            }
            delay(15_000L)
        }
    }
}
