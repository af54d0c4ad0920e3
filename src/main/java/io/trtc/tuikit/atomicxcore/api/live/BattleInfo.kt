package io.trtc.tuikit.atomicxcore.api.live

/** One battle: its ID, its config, and when it started and ends (seconds). */
data class BattleInfo(
    var battleID: String = "",
    var config: BattleConfig = BattleConfig(),
    var startTime: Long = 0L,
    var endTime: Long = 0L
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        battleID: String?,
        config: BattleConfig?,
        startTime: Long,
        endTime: Long,
        mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else battleID ?: "",
        if (mask and 2 != 0) BattleConfig() else config ?: BattleConfig(),
        if (mask and 4 != 0) 0L else startTime,
        if (mask and 8 != 0) 0L else endTime
    )
}
