/*
 * Runs one room search and shows its outcome in a status view or a rendered result list. Every
 * answer is checked against a shared request counter and the signed-in user, so a late reply from
 * an older search or another session changes nothing on screen. The class wraps the same call as a
 * suspend block taking a CoroutineScope, so it can be launched as a coroutine body.
 */
package app.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import kotlin.jvm.internal.Ref
import ui.home.DesignPageFragment
import java.util.concurrent.CancellationException

/** Searches rooms for [trimmedKeyword] and renders the result, unless a newer
 *  search was started or another user is signed in by the time it answers. */
internal suspend fun searchRoomsCoroutine(application: VoiceApplication, trimmedKeyword: String, requestId: Ref.LongRef, requestId2: Long, userId: String, statusView: TextView?, resources: DesignPageFragment, resultContainer: LinearLayout) {
    try {
        val envelope = application.container.searchApi.search(trimmedKeyword)
        // requestId is shared with later searches while requestId2 is this call's snapshot; if the
        // shared value reads 5 while this call holds 4, the reply is stale and dropped.
        if (requestId.element != requestId2 || currentUserId(application) != userId) {
            return
        }
        if (envelope.code != 0) {
            if (statusView != null) {
                // A server error shows its own message, or the load-failed string when that
                // message is blank; visibility is left as it was.
                var msg = envelope.msg
                if (msg.isBlank()) {
                    msg = resources.getString(R.string.ui_load_failed)
                }
                statusView.text = msg
            }
            return
        }
        // A missing rooms list is treated as empty and shows the search-empty text.
        val rooms = envelope.data?.rooms ?: emptyList()
        if (rooms.isEmpty()) {
            statusView?.visibility = View.VISIBLE
            statusView?.setText(R.string.ui_search_empty)
            return
        }
        statusView?.visibility = View.GONE
        // The result list is copied into a new ArrayList before rendering.
        renderRoomList(resources, null, resultContainer, ArrayList(rooms), false)
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        // The same staleness and user checks apply to thrown failures, so only the current search
        // can set the load-failed text.
        if (requestId.element == requestId2 && currentUserId(application) == userId && statusView != null) {
            statusView.setText(R.string.ui_load_failed)
        }
    }
}

/** The signed-in user's id, or null when nobody is signed in. */
private fun currentUserId(application: VoiceApplication): String? = application.container.sessionStore.session?.userId

/** [searchRoomsCoroutine] as a block the Java search action launches. */
internal class SearchRoomsCoroutine(
    private val application: VoiceApplication,
    private val trimmedKeyword: String,
    private val requestId: Ref.LongRef,
    private val requestId2: Long,
    private val userId: String,
    private val statusView: TextView?,
    private val fragment: DesignPageFragment,
    private val resultContainer: LinearLayout,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        searchRoomsCoroutine(application, trimmedKeyword, requestId, requestId2, userId, statusView, fragment, resultContainer)
}
