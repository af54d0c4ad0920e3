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
    // Emits once all three flows hold a value, then again whenever any of them changes. The
    // collector also reads both flows directly.
    combine(
        store.liveAudienceState.audienceList,
        firstFlow,
        secondFlow,
    ) { audience, first, second -> Triple(audience, first, second) }
        .collect(AudienceListCollector(this, firstFlow, store, liveId, secondFlow))
}
