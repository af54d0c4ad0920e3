package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionSnapshot

/**
 * How sending a stored auction bid ended. Success and Business settle the bid, Pending waits for
 * the server's confirmation, and Preflight and RetryPending leave the bid stored for recovery.
 */
sealed class AuctionRequestResult {
    /** The server took the bid and answered with the auction as it now stands. */
    data class Success(val snapshot: AuctionSnapshot?) : AuctionRequestResult()

    /** The server refused the bid for a business reason. */
    data class Business(val code: Int, val message: String) : AuctionRequestResult()

    /** The server is still confirming the bid. */
    data class Pending(val response: Response) : AuctionRequestResult()

    /** The bid was not sent: a check before sending failed. */
    object Preflight : AuctionRequestResult()

    /** Sending failed in a way that may be retried. */
    object RetryPending : AuctionRequestResult()

    /** The server's answer: its code and message. */
    data class Response(val code: Int, val message: String)
}
