/*
 * Collects the controller's live audience list into a SeatInvitationCollector at index 0,
 * suspending for as long as the collection runs; both invoke and run lead here.
 */
package app.beltavex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class AudienceListCollector(private val controller: LiveRoomController) : suspend (CoroutineScope) -> Unit {
    /** The launch block SeatStateSync starts (the continuation argument is unused). */
    constructor(controller: LiveRoomController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(controller)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        controller.liveStore.liveAudienceState.audienceList.collect(SeatInvitationCollector(controller, 0))
    }
}
