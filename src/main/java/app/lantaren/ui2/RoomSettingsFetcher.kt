/*
 * Loads the room's settings once and clears busy whichever way the request ends. Rows are enabled
 * only on success; a thrown error, a nonzero code or null data shows the status view instead.
 */
package app.lantaren.ui2

import android.view.View
import com.brinobex.voice.R
import com.brinobex.voice.core.network.RoomSettingsDto
import app.room.RoomSession

/**
 * 拉取房间设置：成功时更新面板并同步到 [RoomSession]，失败时显示状态提示。
 */
internal suspend fun fetchRoomSettings(sheet: RoomSettingsSheet) {
    // A thrown error becomes null here and is handled like a failed response.
    val envelope = runCatching {
        sheet.roomApi.roomSettings(sheet.roomId.orEmpty())
    }.getOrNull()
    sheet.busy = false
    val settings: RoomSettingsDto? = envelope?.data
    if (envelope != null && envelope.code == 0 && settings != null) {
        sheet.settings = settings
        sheet.refreshSettingsViews()
        RoomSession.updateSettings(sheet.roomId.orEmpty(), settings)
        sheet.setRowsEnabled(true)
    } else {
        sheet.root.findViewById<View>(R.id.room_settings_status).visibility = View.VISIBLE
    }
}
