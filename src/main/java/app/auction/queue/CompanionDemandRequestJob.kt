package app.auction.queue

import app.lantaren.pk.CompanionDemandJob
import com.brinobex.voice.core.network.CompanionHallSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import kotlin.coroutines.Continuation

/**
 * The companion demand the publish button sends (PublishClickListener, through
 * CompanionHallManager.publishDemand): the skill, gender, rank and remark picked in the form. The
 * continuation slot of the launch form is unused.
 */
class CompanionDemandRequestJob(
    private val skillId: String,
    private val gender: String,
    private val rank: String,
    private val remark: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (RoomApi, String) -> Envelope<CompanionHallSnapshot> {
    override suspend fun invoke(roomApi: RoomApi, roomId: String): Envelope<CompanionHallSnapshot> =
        CompanionDemandJob(roomApi, roomId, skillId, gender, rank, remark)
}
