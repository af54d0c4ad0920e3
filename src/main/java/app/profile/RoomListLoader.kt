package app.profile

import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast

/**
 * Load the room list for the fragment's tab from the API and refresh the shown list.
 *
 * @param fragment The target fragment (used for UI and state access)
 */
class RoomListLoader(private val app: VoiceApplication, private val fragment: MyRoomsFragment) {
    /**
     * On any exception the list is cleared and marked failed, but only while the fragment is still
     * added. The finally block always stops the spinner.
     */
    suspend fun load() {
        try {
            loadRooms()
        } catch (e: Exception) {
            if (fragment.isAdded) {
                AppToast.show("连不上服务器，请稍后重试")
                fragment.rooms.clear()
                fragment.loadFailed = true
                MyRoomsFragment.renderRooms(fragment)
            }
        } finally {
            fragment.loading = false
            fragment.refreshLayout?.isRefreshing = false
        }
    }

    private suspend fun loadRooms() {
        val result = app.container.roomApi.myRooms(fragment.tab)
        // The fragment may detach while the request is suspended. Returning here still runs load's
        // finally.
        if (!fragment.isAdded) return
        val data = result.data
        val rooms = fragment.rooms
        // Success needs code 0 and non-null data.
        if (result.code == 0 && data != null) {
            rooms.clear()
            for (item in data) {
                // Keyed by roomId, so a duplicate id keeps the last item.
                rooms[item.roomId] = item
            }
        } else {
            // Falls back to the local string when the server message is blank.
            AppToast.show(result.msg.ifBlank { fragment.getString(R.string.ui_load_failed) })
            rooms.clear()
            fragment.loadFailed = true
        }
        MyRoomsFragment.renderRooms(fragment)
    }
}
