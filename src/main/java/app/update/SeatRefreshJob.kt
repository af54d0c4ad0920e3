/*
 * Suspends for one update check and discards its result.
 */
package app.update

/**
 * 触发一次版本更新检查
 */
class SeatRefreshJob(private val seatCollector: UpdateManager) {

    suspend fun refresh() {
        seatCollector.checkUpdate()
    }
}
