/*
 * Binds an online chip view to the audience list combined with two other state flows, and wraps
 * that binding in a suspend lambda class that Java launch code can construct. Each change in any
 * of the three flows reaches UpdateStatusCollector as one Triple holding the latest values.
 */
package app.liveroom2

import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal suspend fun LantaRenOnlineChipView.bindAudienceListCollector(
    store: LiveAudienceStore,
    firstFlow: StateFlow<*>,
    secondFlow: StateFlow<*>,
    liveId: String,
) {
    // firstFlow and secondFlow always hold a value, so combine waits only for audienceList's first
    // value and then emits again whenever any one of the three changes.
    combine(
        store.liveAudienceState.audienceList,
        firstFlow,
        secondFlow,
    ) { audience, first, second -> Triple(audience, first, second) }
        .collect(UpdateStatusCollector(this, firstFlow, store, liveId, secondFlow))
}

/**
 * The audience list job as OnlineMemberSyncCoroutine launches it from Java (the last argument is
 * the launch's continuation slot, unused): binds [chipView]'s audience list collector.
 */
internal class AudienceListCollector(
    private val store: LiveAudienceStore,
    private val firstFlow: StateFlow<*>,
    private val secondFlow: StateFlow<*>,
    private val chipView: LantaRenOnlineChipView,
    private val liveId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; the call suspends for as long as the collection runs.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        chipView.bindAudienceListCollector(store, firstFlow, secondFlow, liveId)
}
