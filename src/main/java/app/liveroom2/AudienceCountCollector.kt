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
