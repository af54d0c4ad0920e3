/*
 * A single FlowCollector whose emit behaviour is chosen by the integer kind fixed at construction.
 * The source, collector and payload fields hold different objects for each kind and are cast back
 * inside emit. Kind 0 suppresses repeats, kind 1 skips a leading run, kind 2 pushes a count into
 * an online chip view, kind 3 delegates to b_2.b, and any other kind refreshes the seat gift
 * cache. If a kind does not match the stored types, the first emit fails with ClassCastException.
 */
package app.obvaria

import android.content.Context
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import com.brinobex.voice.core.common.VoiceLog
import gift.RoomSeatApi
import gift.ObvaRiaCache
import app.obvaria.i
import ic.b_2
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import java.io.Serializable
import jc.a_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.liveroom2.LiveMemberStore

class ObvaRiaSync private constructor(
    val kind: Int,
    val source: Any?,
    val collector: Any?,
    val payload: Any?,
) : FlowCollector<Any?> {

    /**
     * Kind 1 stores matched as source, downstream as collector and predicate as payload.
     */
    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Any?) :
        this(1, matched, downstream, predicate)

    /**
     * The arguments arrive in a different order from the primary constructor: payload comes second
     * and collector third.
     */
    constructor(source: Any?, payload: Serializable?, collector: Any?, kind: Int) :
        this(kind, source, collector, payload)

    /**
     * Uses kind 4, so emit goes to updateObvaRiaCache. The Context is stored as collector and
     * roomId as payload; scope is not kept.
     */
    constructor(api: RoomSeatApi, roomId: String, scope: CoroutineScope, context: Context) :
        this(4, api, context, roomId)

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, a_2.m(context), { value: Any? -> downstream.emit(value) })

    private constructor(context: CoroutineContext, countOrElement: Any?, emitter: suspend (Any?) -> Unit) :
        this(3, context, emitter, countOrElement)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Forwards a value only when it differs from the previously forwarded one
                val previous = payload as Ref.ObjectRef<Any?>
                val last = previous.element
                if (last === b_2.b || !(i.g.invoke(last, value) as Boolean)) {
                    // The reference changes only when a value is forwarded, so each comparison is
                    // against the last forwarded value.
                    previous.element = value
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            1 -> {
                // Drops values while the predicate holds, then forwards everything
                val matched = source as Ref.BooleanRef
                // Once a value fails the predicate, the flag stays true and the predicate is no
                // longer called. With predicate x < 3 and values 1, 2, 5, 1, only 5 and 1 are
                // forwarded.
                if (matched.element) {
                    (collector as FlowCollector<Any?>).emit(value)
                    return
                }
                if (!((payload as suspend (Any?) -> Any?).invoke(value) as Boolean)) {
                    matched.element = true
                    (collector as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val count = (value as Number).toInt()
                val view = source as LantaRenOnlineChipView
                // A count is dropped unless the view still holds this payload and this exact store
                // instance, and LiveMemberStore.currentRoom equals the payload.
                if (view.g == payload as String && view.h === collector as LiveAudienceStore) {
                    if (LiveMemberStore.currentRoom == payload) {
                        view.l = count
                        view.e(LiveMemberStore.snapshotMembers(), false)
                    }
                }
            }
            3 -> b_2.b(source as CoroutineContext, value, payload, collector as suspend (Any?) -> Unit)
            else -> updateObvaRiaCache(value as List<*>)
        }
    }

    suspend fun updateObvaRiaCache(list: List<*>) {
        // The emitted list itself is not read here
        if (!ObvaRiaCache.cache.contains(source as RoomSeatApi)) return
        val roomId = payload as String
        val ids = ObvaRiaCache.getSeatUserIds(roomId)
        val context = collector as Context
        // Non-empty seat ids raise the pending flag before reporting. Empty ids still report while
        // an earlier call has left the flag set, and nothing here clears it.
        if (ids.isNotEmpty() || ObvaRiaCache.hasPendingGifts) {
            if (ids.isNotEmpty()) {
                ObvaRiaCache.hasPendingGifts = true
            }
            ObvaRiaCache.startReport(context, roomId)
            return
        }
        // This is reached only with no seat ids and no pending flag, and a loadSnapshot failure is
        // logged instead of propagating.
        runCatching {
            ObvaRiaCache.loadSnapshot(context, roomId, emptyList(), false)
        }.exceptionOrNull()?.let {
            VoiceLog.e("\u9ea6\u4f4d\u793c\u7269\u503c\u5feb\u7167\u5931\u8d25", "ObvaRia", it)
        }
    }
}
