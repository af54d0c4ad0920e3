package io.trtc.tuikit.atomicxcore.api.live

/** How a battle runs: its length in seconds, whether invitees must accept, and extra data. */
data class BattleConfig(
    var duration: Int = 30,
    var needResponse: Boolean = true,
    var extensionInfo: String = ""
)
