/*
 * Fetches the auction snapshot first, then shows the recover dialog.
 */
package app.lantaren.pk

class AuctionLoopStarter {
    suspend fun run() {
        AuctionRoomManager.fetchAuctionSnapshot()
        AuctionRoomManager.showRecoverDialog()
    }
}
