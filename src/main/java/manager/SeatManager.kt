package manager

/**
 * The shared holder that MomentUtils.reloadConfig refreshes each time a pay or statistics step
 * logs a line (its callers pass a log tag and a message). No caller names what a refresh reloads,
 * so a refresh counts itself and keeps its time, for whoever reads them.
 */
class SeatManager private constructor() {
    @Volatile
    var refreshCount = 0
        private set

    @Volatile
    var lastRefreshAt = 0L
        private set

    @Synchronized
    fun refresh() {
        refreshCount++
        lastRefreshAt = System.currentTimeMillis()
    }

    companion object {
        private val instance = SeatManager()

        @JvmStatic
        fun getInstance(): SeatManager = instance
    }
}
