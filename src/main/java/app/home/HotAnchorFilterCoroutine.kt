/*
 * Fetches hot anchors through the polling controller's worker and drops entries whose user or room
 * id is blank. It then keeps the first entry per user id and passes the list to the controller's
 * action. Results apply only while the controller is active and its generation still equals the
 * one captured at launch.
 */
package app.home

import com.brinobex.voice.core.network.HotAnchorDto
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException

suspend fun hotAnchorFilterCoroutine(controller: PollingController, refreshGen: Int) {
    try {
        val rawAnchors: List<HotAnchorDto> = controller.worker.fetch()
        val filtered: ArrayList<HotAnchorDto> = ArrayList<HotAnchorDto>()
        var index = 0
        while (index < rawAnchors.size) {
            val item: HotAnchorDto = rawAnchors[index]
            index++
            if (item.userId.isBlank() || item.roomId.isBlank()) continue
            filtered.add(item)
        }
        val seenAnchorIds: HashSet<String> = HashSet<String>()
        val deduped: ArrayList<HotAnchorDto> = ArrayList<HotAnchorDto>()
        var anchorIndex = 0
        while (anchorIndex < filtered.size) {
            val item: HotAnchorDto = filtered[anchorIndex]
            anchorIndex++
            if (!seenAnchorIds.add(item.userId)) continue
            deduped.add(item)
        }
        // Checked after the suspending fetch, e.g. launched with generation 3 while the controller
        // moved on to 4, the result is dropped.
        if (!controller.active || refreshGen != controller.generation) return
        controller.action(deduped)
    }
    catch (error: CancellationException) {
        // Rethrown so cancellation still propagates. Other failures call owner() under the same
        // staleness check.
        throw error
    }
    catch (error: Exception) {
        if (!controller.active || refreshGen != controller.generation) return
        controller.owner()
    }
}

/** [hotAnchorFilterCoroutine] as a block the Java PollingController launches for one refresh. */
class HotAnchorFilterCoroutine(
    private val controller: PollingController,
    private val refreshGen: Int,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = hotAnchorFilterCoroutine(controller, refreshGen)
}
