/*
 * Fetches the grab records for the panel's packet, sorts them with CoinMinorComparator and
 * rebuilds the panel's row container with one ranked row per record. An empty list shows a plain
 * message. A non-zero code, missing data or any other exception shows the retry message instead.
 * The panel's loading flag is cleared on every exit.
 */
package app.redpacket

import app.report.ReportUtils.createRankRowView
import com.tencent.qcloud.tuicore.util.ContentMotion
import com.brinobex.voice.VoiceApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class LoadGrabRecordsAction(
    private val panel: RedPacketGrabDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val envelope = (panel.activity.application as VoiceApplication)
                .container
                .redPacketApi
                .grabs(panel.packetId)
            if (envelope.code != 0 || envelope.data == null) {
                val msg = envelope.msg
                error(if (msg.isBlank()) "领取记录加载失败" else msg)
            }
            val page = requireNotNull(envelope.data)
            // Best luck first: the records are ranked by amount, largest first.
            val records = page.items.sortedWith(CoinMinorComparator())
            if (records.isNotEmpty()) {
                ContentMotion.present(panel.rows, "ready")
            }
            panel.rows.removeAllViews()
            if (records.isEmpty()) {
                panel.showMessage("暂时还没有人领取", false)
            } else {
                records.forEachIndexed { index, record ->
                    panel.rows.addView(panel.canvas.createRankRowView(record, index + 1))
                }
            }
        } catch (error: CancellationException) {
            // Rethrown so that cancellation is not turned into the retry message.
            throw error
        } catch (error: Exception) {
            panel.showMessage("加载失败，点击重试", true)
        } finally {
            panel.loading = false
        }
    }
}
