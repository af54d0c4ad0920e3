package io.trtc.tuikit.atomicxcore.api.live

import app.obvaria.w_2

/**
 * All three fields are w_2 wrappers; currentLive holds a single LiveInfo, liveList the full list.
 */
data class LiveListState(
    val liveList: w_2<List<LiveInfo>>,
    val liveListCursor: w_2<String>,
    val currentLive: w_2<LiveInfo>
)
