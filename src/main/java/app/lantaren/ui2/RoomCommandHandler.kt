/*
 * Loads one management list into container by dispatching on the panel's extra key to the matching
 * RoomManagePanel loader, passing payload only to the mute, blacklist and hosts loaders.
 */
package app.lantaren.ui2

import android.widget.LinearLayout
import app.game.room.RoomManagePanel
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.coroutines.cancellation.CancellationException

internal class RoomCommandHandler(
    private val actions: RoomManagePanel,
    private val container: LinearLayout,
    private val app: VoiceApplication,
    private val payload: String,
) {

    suspend fun handle() {
        try {
            // An extra that matches none of the six keys loads nothing and shows no toast.
            when (actions.extra) {
                "newbie" -> actions.loadNewbies(container, app)
                "mute" -> actions.loadMutes(container, app, payload)
                "apply" -> actions.loadSeatApplies(container, app)
                "black" -> actions.loadBlacklist(container, app, payload)
                "hosts" -> actions.loadHosts(container, app, payload)
                "rooms" -> actions.loadRooms(container, app)
            }
        } catch (e: Exception) {
            // Any exception from a loader becomes a generic load-failed toast.
            // CancellationException is an Exception too, so it is rethrown here to keep
            // propagating.
            if (e is CancellationException) throw e
            // The failure is not rethrown, so the calling coroutine continues normally.
            AppToast.show(R.string.ui_load_failed)
        }
    }
}
