package app.lantaren.pk

import com.brinobex.voice.core.network.AuctionGuestSetupRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.CompanionHallDemandRequest
import com.brinobex.voice.core.network.CompanionHallSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.Continuation

/**
 * The auction setup request as AuctionRoomManager.dispatchAction runs it (CallbackAction's
 * startAuction): the chosen guests, the prize title, the snapshot the choice was made on and the
 * guest it expects. The continuation slot of the launch form is unused.
 */
class AuctionRequestJob(
    private val guestIds: List<String>,
    private val title: String,
    private val snapshot: AuctionSnapshot,
    private val remark: String,
    continuation: Continuation<*>?,
) : suspend (RoomApi, String) -> Envelope<AuctionSnapshot> {
    override suspend fun invoke(roomApi: RoomApi, roomId: String): Envelope<AuctionSnapshot> =
        AuctionRequestJob(roomApi, roomId, guestIds, title, snapshot, remark)
}

/**
 * This sends the guests with the fixed values 0 and 100, and a null roundId becomes an empty
 * string.
 */
private suspend fun AuctionRequestJob(
    roomApi: RoomApi,
    roomId: String,
    guestIds: List<String>,
    title: String,
    snapshot: AuctionSnapshot,
    remark: String
): Envelope<AuctionSnapshot> {
    return roomApi.auctionSetup(
        roomId,
        AuctionGuestSetupRequest(
            guestIds,
            0L,
            100L,
            customPrize = title,
            expectedRoundId = snapshot.roundId ?: "",
            expectedGuestId = remark
        )
    )
}

/**
 * Publishes a companion demand with the fields in the given order.
 */
internal suspend fun CompanionDemandJob(
    roomApi: RoomApi,
    roomId: String,
    category: String,
    title: String,
    content: String,
    remark: String
): Envelope<CompanionHallSnapshot> {
    return roomApi.companionPublishDemand(
        roomId,
        CompanionHallDemandRequest(
            category,
            title,
            content,
            remark
        )
    )
}
