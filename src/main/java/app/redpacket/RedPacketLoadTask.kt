/*
 * Loads the active red packets for one activity and updates the room management panel. It syncs
 * the result into RedPacketManager, then shows an empty status, opens a single packet directly and
 * closes the panel, or fills the panel's list. Any failure other than cancellation becomes a
 * retryable status.
 */
package app.redpacket

import android.widget.LinearLayout
import app.game.room.RoomManagePanel
import com.brinobex.voice.VoiceApplication
import java.util.concurrent.CancellationException

internal class RedPacketLoadTask(
    private val application: VoiceApplication,
    private val activityId: String,
    private val callback: SnapshotToken,
    private val panel: RoomManagePanel
) {
    suspend fun load() {
        try {
            val envelope = application.container.redPacketApi.active(activityId)
            // A non-zero code or missing data is thrown so that the catch shows the retry status;
            // a blank msg falls back to default text.
            if (envelope.code != 0 || envelope.data == null) {
                throw IllegalStateException(envelope.msg.ifBlank { "加载失败" })
            }
            val items = requireNotNull(envelope.data)
            RedPacketManager.syncPackets(items.items, items.total, activityId, callback)
            when {
                items.total <= 0 -> {
                    panel.showStatus("暂时没有可领取的红包", false)
                }

                items.total == 1 -> {
                    // A single red packet is opened directly instead of being listed
                    val packetId = items.items.firstOrNull()?.packetId
                    if (packetId.isNullOrBlank()) {
                        panel.showStatus("红包信息无效，点击重试", true)
                        return
                    }
                    panel.dismissed = true
                    RedPacketOverlay(
                        panel.activity,
                        panel.roomId as String,
                        packetId,
                        panel.extra as () -> Unit
                    ).show()
                    panel.close()
                }

                else -> {
                    // A null root leaves the panel unchanged; a root of another type fails the
                    // cast and ends in the retry status.
                    val listContainer = panel.root as LinearLayout? ?: return
                    panel.fillRedPackets(listContainer, items.items)
                }
            }
        } catch (exception: CancellationException) {
            // Rethrown so that a cancelled coroutine ends normally instead of showing the failure
            // status.
            throw exception
        } catch (_: Exception) {
            panel.showStatus("加载失败，点击重试", true)
        }
    }
}
