/*
 * Runs one auction snapshot fetch each time run is called.
 */
package app.lantaren.pk

internal class PkDelayTask {
    suspend fun run() {
        AuctionRoomManager.fetchAuctionSnapshot()
    }
}
