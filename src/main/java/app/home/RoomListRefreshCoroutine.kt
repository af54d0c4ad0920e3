/*
 * Loads one page of rooms for a PagedLoader and applies it only if this call's generation still
 * equals the owner's requestId, so older calls cannot overwrite newer ones. Results replace
 * owner.pending keyed by roomId, and errors go to pageCache. The current generation ends by
 * clearing loading and calling onResult(false).
 */
package app.home

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class RoomListRefreshCoroutine(
    private val owner: PagedLoader,
    private val generation: Int,
    private val replace: Boolean
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** As Java builds it, with the launch's continuation slot (unused). */
    constructor(owner: PagedLoader, generation: Int, replace: Boolean, continuation: kotlin.coroutines.Continuation<*>?) : this(owner, generation, replace)

    /** Launched as a block from Java: runs [invoke]. */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val envelope = owner.source()
            coroutineContext[Job]?.ensureActive()
            if (generation != owner.requestId) return

            check(envelope.code == 0 && envelope.data != null) {
                envelope.msg.ifBlank { "房间加载失败" }
            }

            val rooms = envelope.data.orEmpty().associateBy { it.roomId }
            // Computed before pending is cleared. Example: pending holds rooms 1 and 2 and a
            // non-replacing response returns 1 and 2, so hasNew is false and the loader is marked
            // exhausted.
            val hasNew = rooms.keys.any { it !in owner.pending }

            owner.pending.clear()
            owner.pending += rooms
            if (replace) owner.exhausted = false
            if (!hasNew && !replace) owner.exhausted = true

            owner.listener(owner.pending.values.toList())
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            if (generation == owner.requestId) {
                owner.pageCache(err, replace || owner.pending.isEmpty())
            }
        } finally {
            if (generation == owner.requestId) {
                owner.loading = false
                owner.onResult(false)
            }
        }
    }
}
