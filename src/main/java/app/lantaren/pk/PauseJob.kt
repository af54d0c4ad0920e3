package app.lantaren.pk

import kotlinx.coroutines.CoroutineScope

/** Runs [PkManager.fetchPkState] from a coroutine scope. */
class PauseJob {
    /**
     * The CoroutineScope receiver is never used. Only fetchPkState runs.
     */
    suspend operator fun CoroutineScope.invoke() {
        PkManager.fetchPkState()
    }
}
