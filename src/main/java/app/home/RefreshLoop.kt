package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RefreshLoop(
	private val owner: RefreshController,
) : suspend (CoroutineScope) -> Unit {
	/** As Java builds it, with the launch's continuation slot (unused). */
	constructor(owner: RefreshController, continuation: kotlin.coroutines.Continuation<*>?) : this(owner)

	/** Launched as a block (RefreshController's polling): runs [loop] in the launch's scope. */
	override suspend fun invoke(scope: CoroutineScope) = scope.loop()

	suspend fun CoroutineScope.loop() {
		while(isActive) {
			val job = owner.pollJob
			// Skips polling while the previous poll job is still running.
			if(job == null || !job.isActive) owner.poll()
			delay(owner.intervalMillis)
		}
	}
}
