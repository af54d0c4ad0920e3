package panel

import app.lantaren.ui2.ApplySeatJob
import com.brinobex.voice.VoiceApplication
import kotlinx.coroutines.coroutineScope

/**
 * Takes a seat on the self user's request: the seat apply goes to the server with the empty
 * unlocked seats, and on success the seat is applied for in the live (ApplySeatJob).
 */
object SeatTaker {
    suspend fun takeSeat(seatNo: Int, app: VoiceApplication, roomId: String, emptySeats: List<Int>) = coroutineScope {
        ApplySeatJob(seatNo, app, roomId, emptySeats)(this)
    }
}
