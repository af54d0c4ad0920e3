/*
 * Suspends until the state's async job completes, then returns.
 */
package app.room

class RoomStateCollector(
    private val state: AtomicVoiceState,
) {
    suspend fun run() {
        state.async.join()
    }
}
