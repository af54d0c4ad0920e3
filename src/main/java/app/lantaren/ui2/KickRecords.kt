package app.lantaren.ui2

import android.widget.LinearLayout
import android.widget.TextView
import app.norrelor.ShareDialog
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.CancellationException

/**
 * Fills the room's kick-record sheet: replaces the loading line with one row per record (who was
 * kicked, by whom, when), or says that there are none or that loading failed.
 */
suspend fun ShareDialog.loadRecords(loadingView: TextView, listLayout: LinearLayout, ui: UiFactory) {
    val room = roomId
    if (room == null || room.isBlank()) {
        loadingView.text = "暂无踢人记录"
        return
    }
    val envelope = try {
        (activity.application as VoiceApplication).container.roomApi.kickRecords(room)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    val records = envelope?.takeIf { it.code == 0 }?.data
    if (records == null) {
        loadingView.text = envelope?.msg?.takeIf { !it.isBlank() } ?: "加载失败，请重试"
        return
    }
    if (records.isEmpty()) {
        loadingView.text = "暂无踢人记录"
        return
    }
    listLayout.removeView(loadingView)
    for (record in records) {
        val name = record.nickname?.takeIf { !it.isBlank() } ?: record.userId
        val row = ui.createColumn()
        row.setPadding(0, ui.toPx(10), 0, ui.toPx(10))
        row.addView(ui.createText(name, 15, -1, true))
        val operator = record.operatorName?.takeIf { !it.isBlank() }?.let { "操作人：$it  " }.orEmpty()
        row.addView(ui.createText(operator + record.createdAt, 12, -5527613, false))
        listLayout.addView(row)
    }
}
