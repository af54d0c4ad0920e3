/*
 * Calibrates a room's red packets after entry. It fetches the active packets for roomId and passes
 * them to RedPacketManager.syncPackets. It then requests announcements with a limit of 20 and
 * forwards each one as a JSON payload to RedPacketAnnouncer. Each step drops its result if the
 * room, the manager's generation or the signed-in user changed while the request was in flight.
 */
package app.redpacket

import android.content.Context
import app.lantaren.content.RedPacketAnnouncer
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import org.json.JSONObject

class RefreshPacketsJob(
    private val context: Context,
    private val roomId: String,
    private val startMillis: Long,
    private val selfId: String,
    private val callback: PacketSyncListener?,
) {

    suspend fun run() {
        runCatching {
            val api = (context.applicationContext as VoiceApplication).container.redPacketApi
            val envelope = api.active(roomId)
            // A job whose startMillis no longer equals RedPacketManager.generation is ignored. A
            // nonzero response code also skips the sync.
            if (envelope.code != 0 || RedPacketManager.currentRoomId != roomId || startMillis != RedPacketManager.generation ||
                selfId != (context.applicationContext as VoiceApplication)
                    .container.sessionStore.session?.userId
            ) {
                return@runCatching
            }
            val page = envelope.data
            // A missing page syncs as an empty list with total 0.
            RedPacketManager.syncPackets(page?.items.orEmpty(), page?.total ?: 0, roomId, callback)
        }.onFailure {
            // A failure is only logged, and the announcement step below still runs.
            VoiceLog.w("进房校准红包失败 ${it.message}", "RedPacket")
        }

        // Any exception in this block is caught and dropped by runCatching, with nothing logged.
        runCatching {
            val api = (context.applicationContext as VoiceApplication).container.redPacketApi
            val envelope = api.announcements(20)
            if (RedPacketManager.currentRoomId != roomId ||
                startMillis != RedPacketManager.generation ||
                selfId != (context.applicationContext as VoiceApplication).container.sessionStore.session?.userId
            ) {
                return@runCatching
            }
            envelope.data?.items.orEmpty()
                .reversed()
                .forEach { item ->
                    val payload = JSONObject()
                        .put("biz", "yd.red_packet.announcement.v1")
                        .put("packetId", item.packetId)
                        .put("roomId", item.roomId)
                        .put("roomName", item.roomName)
                        .put("senderNickname", item.senderNickname)
                        .toString()
                    RedPacketAnnouncer.sendAnnouncement(roomId, payload)
                }
        }
    }
}
