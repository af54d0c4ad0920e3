package app.lantaren.ui2

import kotlinx.coroutines.delay

// Reloads the ranking every 30 seconds until the coroutine is cancelled.
suspend fun heartbeatLoop(owner: IxnoZaPanel) {
    while (true) {
        // The first reload runs at once. An exception from loadRanking ends the loop.
        owner.loadRanking()
        delay(30000L)
    }
}
