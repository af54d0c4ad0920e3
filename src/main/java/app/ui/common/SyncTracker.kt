package app.ui.common

/**
 * Remembers whether a sync has gone through; DispatchingLambda case 0 marks it on success.
 */
class SyncTracker {
    @Volatile
    var synced: Boolean = false
        private set

    fun markSynced() {
        synced = true
    }
}
