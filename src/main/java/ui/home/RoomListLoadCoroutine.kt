package ui.home

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import kotlin.coroutines.cancellation.CancellationException

/** Loads rooms into the list; a refresh replaces them. Failures show only on refresh or while the list is empty. */
internal suspend fun HomeRoomListFragment.loadRoomList(app: VoiceApplication, refresh: Boolean) {
    try {
        val fetched = fetchRooms(app)
        if (refresh) rooms.clear()
        var added = 0
        // Rooms are keyed by roomId, so a repeat replaces the entry. Only new keys count as added.
        fetched.forEach { if (rooms.put(it.roomId, it) == null) added++ }
        // A paged load that adds no new room marks the list as fully loaded.
        if (!refresh && added == 0) loaded = true
        renderRooms()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (refresh || rooms.isEmpty()) {
            loadFailed = true
            AppToast.show(getString(R.string.ui_load_failed))
            renderRooms()
        }
    } finally {
        // Runs on success and on failure, so the refresh spinner always stops.
        refreshing = false
        swipeRefresh?.isRefreshing = false
    }
}
