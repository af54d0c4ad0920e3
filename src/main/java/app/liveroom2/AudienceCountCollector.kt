package app.liveroom2

import app.obvaria.ObvaRiaSync
import com.callanex.uikit.livekit.lantaren.view.topview.LantaRenOnlineChipView
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore

internal suspend fun LantaRenOnlineChipView.bindAudienceCountCollector(store: LiveAudienceStore, liveId: String) {
    // ObvaRiaSync, created with mode 2, handles each audienceCount emission for this live.
    store.liveAudienceState.audienceCount.collect(
        ObvaRiaSync(this, liveId, store, 2)
    )
}

/**
 * The audience count job as OnlineMemberSyncCoroutine launches it from Java (the last argument is
 * the launch's continuation slot, unused): binds [chipView]'s audience count collector.
 */
internal class AudienceCountCollector(
    private val store: LiveAudienceStore,
    private val chipView: LantaRenOnlineChipView,
    private val liveId: String,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = chipView.bindAudienceCountCollector(store, liveId)
}
