package app.liveroom

import com.callanex.uikit.livekit.lantaren.view.bottommenu.BottomMenuView

internal class CoGuestCollector(private val view: BottomMenuView) {
    suspend fun run() {
        // Refreshes the mic icon on every emission of the co-guest connection state.
        view.coGuestStore.coGuestState.connected.collect {
            view.updateMicIcon()
        }
    }
}
