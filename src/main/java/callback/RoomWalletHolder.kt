package callback

import app.room.RoomWalletSession
import kotlinx.coroutines.Job

/**
 * The current room entry's arrival session: setting a new one stops the earlier one's work and
 * starts the new one's.
 */
object RoomWalletHolder {
    private var job: Job? = null

    @JvmStatic
    var current: RoomWalletSession? = null
        set(value) {
            job?.cancel()
            field = value
            job = value?.start()
        }
}
