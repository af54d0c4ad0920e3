/*
 * Keeps the online roster's stats current. It waits for a first signal on the channel, then
 * refetches stats for every listed user, redraws, and waits for the next signal or 30 seconds.
 */
package app.lantaren.ui2

import com.brinobex.voice.core.network.RoomRosterStats
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CancellationException

/**
 * 按每批 100 人拉取在线用户统计并刷新列表，随后等待（最长 30 秒）再重复。
 */
internal suspend fun refreshRosterStats(sheet: OnlineRosterView) {
    sheet.channel.receive()
    while (true) {
        val ids = sheet.rows.map { it.userId }
        // For example, 250 users give batches of 100, 100 and 50; a failed batch leaves its users
        // with no stats.
        for (chunk in ids.chunked(100)) {
            var batch: List<RoomRosterStats>? = null
            try {
                val env = sheet.roomApi.rosterStats(sheet.roomId, chunk)
                if (env.code == 0) batch = env.data
            } catch (e: CancellationException) { throw e } catch (_: Exception) {}
            // 清理当前批次的旧值
            for (id in chunk) sheet.rosters.remove(id)
            batch?.forEach { sheet.rosters[it.userId] = it }
        }
        sheet.refreshList()
        withTimeoutOrNull(30_000L) { sheet.channel.receive() }
    }
}
