package app.lantaren.pk

import com.brinobex.voice.core.network.CompanionHallLedger
import android.content.Context

/** Fetches the ledger page starting at the given cursor; fails if the room changed meanwhile. */
class LedgerFetch(
    private val context: Context,
    private val roomId: String,
) {
    /** As EffectController builds it for the ledger panel: an unused leading slot, the app context and the room. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Any?, context: Context, roomId: String) : this(context, roomId)

    suspend operator fun invoke(nextSeq: String): CompanionHallLedger {
        val api = CompanionHallManager.getRoomApi(context)
        val envelope = api.companionLedger(roomId, nextSeq)
        // The room is checked after the response arrives, so a page for a room left meanwhile is
        // rejected.
        if (CompanionHallManager.roomId != roomId || envelope.code != 0) {
            throw IllegalStateException("Check failed.")
        }
        // A zero code with null data throws IllegalArgumentException.
        return requireNotNull(envelope.data)
    }
}
