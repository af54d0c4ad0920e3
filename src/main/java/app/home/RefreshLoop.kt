package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class RefreshLoop(
	private val owner: RefreshController,
) {
	suspend fun CoroutineScope.loop() {
		while(isActive) {
			val job = owner.pollJob
			// Skips polling while the previous poll job is still running.
			if(job == null || !job.isActive) owner.poll()
			delay(owner.intervalMillis)
		}
	}
}
