package app.game.room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

/**
 * The game SDK's app-wide state: it is initialised once per user and shared by every room, so its
 * initialisation runs one at a time ([logger]) in a scope of its own that no room cancels.
 */
internal object GameServices {
    /** Taken while the SDK is (re)initialised. */
    val logger = Mutex()

    /** The user id the SDK was last initialised for. */
    var roomTag: String? = null

    /** The running or last initialisation. */
    var gameClient: Job? = null

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}
