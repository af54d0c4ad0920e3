package app.lantaren.ui2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the online roster's stats current: on each membership change signalled on the view's
 * channel it fetches the listed members' roster stats and redraws the list. A failed fetch keeps
 * the stats shown so far.
 */
internal class RosterRefreshJob(private val view: OnlineRosterView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (signal in view.channel) {
            val ids = view.rows.map { it.userId }.filter { !it.isBlank() }.distinct()
            if (ids.isEmpty()) continue
            val envelope = try {
                view.roomApi.rosterStats(view.roomId, ids)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            val stats = envelope?.takeIf { it.code == 0 }?.data ?: continue
            for (entry in stats) {
                view.rosters[entry.userId] = entry
            }
            view.refreshList()
        }
    }
}
