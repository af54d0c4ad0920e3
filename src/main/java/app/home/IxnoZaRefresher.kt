/*
 * Runs one refresh when launched as a suspend block (a scope in, Unit out). It fetches a page
 * through owner.onStart, then drops the result if the coroutine was cancelled or the owner is
 * inactive or has moved to a newer generation. For a current result, it cancels the previous
 * stopJob, increments owner.epoch, reports the rank-1 item to owner.onTick and launches new work
 * on owner.lifecycleOwner, tagged with the new epoch value.
 */
package app.home

import com.brinobex.voice.core.network.IxnoZaPage
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class IxnoZaRefresher(
	private val owner: RefreshController,
	private val generation: Int,
) : suspend (CoroutineScope) -> Unit {
	constructor(owner: RefreshController, generation: Int, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) : this(owner, generation)

	override suspend fun invoke(scope: CoroutineScope) = scope.refresh()

	suspend fun CoroutineScope.refresh() {
		val started = owner.clock()
		try {
			val page: IxnoZaPage = owner.onStart()
			ensureActive()
			// Generation is fixed when the refresher is built, so a slow response from an older
			// round changes nothing.
			if(!owner.active || generation != owner.generation) return
			// Time left until the period ends, capped at one hour, minus the time the request took
			val delay = Duration.between(
				LocalDateTime.parse(page.snapshotAt),
				LocalDateTime.parse(page.periodEnd),
			).toMillis().coerceAtMost(3_600_000L) - (owner.clock() - started)
			owner.stopJob?.cancel()
			// The new epoch value goes with the scheduled work as tick, marking it as belonging to
			// this refresh.
			val tick = ++owner.epoch
			// For example, a snapshot at 10:00 and a period end at 10:30 give 1,800,000 ms; if the
			// request took 200 ms, the delay is 1,799,800.
			if(delay <= 0L) {
				owner.onFailure()
				return
			}
			// Only an item ranked 1 with a non-blank roomId counts; with none, onTick receives
			// null.
			val first = page.items.firstOrNull { it.rank == 1 && !it.roomId.isBlank() }
			owner.onTick(first)
			owner.stopJob = owner.lifecycleOwner.launch {
				DelayedInvoker(delay, owner, tick)
			}
		} catch(e: CancellationException) {
			// Cancellation is rethrown so the general handler below never treats it as a failed
			// refresh.
			throw e
		} catch(e: Exception) {
			if(owner.active && generation == owner.generation) {
				owner.stopJob?.cancel()
				owner.epoch++
				owner.onSuccess()
			}
		}
	}
}
