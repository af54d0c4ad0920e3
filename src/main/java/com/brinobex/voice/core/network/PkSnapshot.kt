/*
 * Holds one immutable record of PK state: flags, status and mode, timer values, result, red and
 * blue heat totals, heat and player lists, invite, room ids and config.
 */
package com.brinobex.voice.core.network

/**
 * With no arguments, the status is "idle", flags are false, numbers are zero, strings and lists
 * are empty, and invite and config are null.
 */
data class PkSnapshot(
    val enabled: Boolean = false, val hall: Boolean = false, val open: Boolean = false,
    val status: String = "idle", val mode: String = "",
    val roundId: String = "", val hudLabel: String = "",
    val remainingSec: Int = 0, val resultHoldSec: Int = 0, val punishSec: Int = 0,
    val result: String = "", val endCauseId: String = "",
    val again: Boolean = false, val seat0: Boolean = false,
    val redHeat: Long = 0L, val blueHeat: Long = 0L,
    val heats: List<PkHeatView> = emptyList(),
    val players: List<PkPlayerView> = emptyList(),
    val invite: PkInviteView? = null,
    val hostRoomId: String = "", val peerRoomId: String = "", val lastPeerRoomId: String = "",
    val config: PkConfigLite? = null,
)
