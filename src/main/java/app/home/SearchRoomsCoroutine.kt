package app.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import ui.rooms.renderRoomList
import java.util.concurrent.CancellationException

/** Searches rooms for [trimmedKeyword] and renders the result, unless a newer
 *  search was started or another user is signed in by the time it answers. */
internal suspend fun searchRoomsCoroutine(application: VoiceApplication, trimmedKeyword: String, requestId: Ref.LongRef, requestId2: Long, userId: String, statusView: TextView?, resources: DesignPageFragment, resultContainer: LinearLayout) {
    try {
        val envelope = application.container.searchApi.search(trimmedKeyword)
        // The answer is stale once a newer search changed requestId.element or another user signed
        // in, so it is dropped without touching any view.
        if (requestId.element != requestId2 || currentUserId(application) != userId) {
            return
        }
        if (envelope.code != 0) {
            if (statusView != null) {
                var msg = envelope.msg
                // A blank server message falls back to the generic load-failed text.
                if (msg.isBlank()) {
                    msg = resources.getString(R.string.ui_load_failed)
                }
                statusView.text = msg
            }
            return
        }
        // Null data is treated the same as an empty room list.
        val rooms = envelope.data?.rooms ?: emptyList()
        if (rooms.isEmpty()) {
            statusView?.visibility = View.VISIBLE
            statusView?.setText(R.string.ui_search_empty)
            return
        }
        statusView?.visibility = View.GONE
        renderRoomList(resources, resultContainer, rooms, "")
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation is not shown as a load failure.
        throw e
    } catch (_: Exception) {
        // Same staleness check as after the request, so an old search that fails cannot overwrite
        // a newer one's status.
        if (requestId.element == requestId2 && currentUserId(application) == userId && statusView != null) {
            statusView.setText(R.string.ui_load_failed)
        }
    }
}
