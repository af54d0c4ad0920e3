/*
 * Wraps a companion-hall quantity request as a suspend function of the API and room id, so the
 * caller supplies both at call time while the hall id and limit are fixed when the object is
 * built.
 */
package app.lantaren.pk

import kotlin.coroutines.Continuation
import com.brinobex.voice.core.network.CompanionHallQtyRequest
import com.brinobex.voice.core.network.RoomApi

internal class QueryCompanionQty(
    private val hallId: String,
    private val qtyLimit: Int,
) : suspend (RoomApi, String) -> Any? {

    /** The form RoomActionHandler builds (its trailing completion is unused). */
    constructor(hallId: String, qtyLimit: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(hallId, qtyLimit)

    override suspend fun invoke(roomApi: RoomApi, roomId: String) =
        roomApi.companionQty(roomId, CompanionHallQtyRequest(
            hallId,
            qtyLimit
        ))
}
