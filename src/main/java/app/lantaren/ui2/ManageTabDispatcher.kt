/*
 * Routes the manage-list screen to the loader for its current mode and passes the list container
 * to it; the mute, black and hosts loaders also get the room id. A mode that matches none of the
 * six strings loads nothing and shows no toast.
 */
package app.lantaren.ui2

import android.widget.LinearLayout
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.lantaren.sheet.LantaRenManageListActivity
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun LantaRenManageListActivity.dispatchManageTab(
    context: LantaRenManageListActivity,
    listContainer: LinearLayout,
    app: VoiceApplication,
    roomId: String
) {
    try {
        when (context.mode) {
            "newbie" -> context.loadNewbies(listContainer, app)
            "mute" -> context.loadMutes(listContainer, app, roomId)
            "apply" -> context.loadSeatApplies(listContainer, app)
            "black" -> context.loadBlacklist(listContainer, app, roomId)
            "hosts" -> context.loadAdmins(listContainer, app, roomId)
            "rooms" -> context.loadRooms(listContainer, app)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it can propagate to the coroutine instead of being
        // turned into a load-failed toast.
        throw e
    } catch (_: Exception) {
        // Any other loader exception collapses to one generic load-failed toast.
        AppToast.show(R.string.ui_load_failed)
    }
}
