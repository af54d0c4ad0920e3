/*
 * Wraps one receiver as a two-argument suspend function whose mode picks the job. Modes 0 to 2
 * emit into the FlowCollector passed first, mode 3 publishes a pending headline, and any other
 * mode requests a companion bill.
 */
package app.obvaria

import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.CompanionHallBillRequest
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.lantaren.fly.HeadlineSubmission
import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.RoomListSuspendLambda

class RequestFlowContinuation(
    val receiver: Any?,
    val mode: Int,
) : suspend (Any?, Any?) -> Any? {

    /**
     * A RoomListSuspendLambda receiver uses mode 1, so it receives the first three array elements.
     */
    constructor(callback: RoomListSuspendLambda) : this(callback, 1)
    constructor(transform: suspend (Any?) -> Any?) : this(transform, 0)

    /** The form Java builds it in (broadcast.BroadcastModule): the continuation slot of a fresh block is null. */
    constructor(receiver: Any?, completion: kotlin.coroutines.Continuation<*>?, mode: Int) : this(receiver, mode)

    override suspend fun invoke(first: Any?, second: Any?): Any? =
        when (mode) {
            0 -> {
                // Emits the transformed value
                val collector = first as FlowCollector<Any?>
                collector.emit((receiver as suspend (Any?) -> Any?).invoke(second))
                // The emitting modes return Unit, while mode 3 and above return whatever publish
                // or companionBill returns.
                Unit
            }
            1 -> {
                // Combines three latest values
                val collector = first as FlowCollector<Any?>
                val payload = second as Array<*>
                // The array needs at least three elements, and any extras are ignored.
                collector.emit((receiver as suspend (Any?, Any?, Any?) -> Any?).invoke(payload[0], payload[1], payload[2]))
                Unit
            }
            2 -> {
                // Combines two latest values
                val collector = first as FlowCollector<Any?>
                val payload = second as Array<*>
                collector.emit((receiver as suspend (Any?, Any?) -> Any?).invoke(payload[0], payload[1]))
                Unit
            }
            3 -> {
                // The id becomes the third argument to publish, after the pending key and request.
                val id = first as String
                val pending = second as HeadlineSubmission.Pending
                (receiver as VoiceApplication).appContainer().flyApi.publish(pending.key, pending.request, id)
            }
            else -> {
                val api = first as RoomApi
                val roomId = second as String
                // Here the receiver must be a boxed Long, which is passed to
                // CompanionHallBillRequest.
                api.companionBill(roomId, CompanionHallBillRequest(receiver as Long))
            }
        }
}
