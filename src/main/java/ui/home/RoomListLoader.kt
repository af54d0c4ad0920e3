/*
 * Fetches rooms for one room id and, when the response code is 0, renders them into the given
 * layout through AnalyticsHolder.renderRooms with the kind string.
 */
package ui.home

import android.widget.LinearLayout
import app.util.AnalyticsHolder
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast

class RoomListLoader(
    private val application: VoiceApplication,
    private val roomId: String,
    private val fragment: DesignPageFragment,
    private val layout: LinearLayout,
    private val kind: String,
) {

    suspend fun load() {
        try {
            val resp = application.container.roomApi.rooms(roomId)
            // Null data becomes an empty list, which is still rendered on success.
            val list = resp.data ?: emptyList()
            if (resp.code == 0) {
                AnalyticsHolder.renderRooms(fragment, layout, list, kind)
            } else {
                AppToast.show(if (resp.msg.isBlank()) "房间列表加载失败" else resp.msg)
            }
        } catch (e: Exception) {
            // Any thrown exception ends in the generic load-failed toast, and nothing is rendered.
            AppToast.show(fragment.getString(R.string.ui_load_failed))
        }
    }
}
