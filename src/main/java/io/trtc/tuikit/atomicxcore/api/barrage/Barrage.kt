/*
 * Carries one barrage message of a live room: the sender, a sequence number, a timestamp in
 * seconds, its kind, its text or custom businessID and data, and extension pairs. Every field is
 * mutable and defaults to empty, zero or TEXT.
 */
package io.trtc.tuikit.atomicxcore.api.barrage

import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo

/**
 * The Java constructor turns a null argument into the same default that a set mask bit gives. For
 * example, mask 5 sets bits 0 and 2, so liveID becomes "" and sequence becomes 0 whatever was
 * passed, while a null sender still becomes LiveUserInfo().
 */
data class Barrage(
    var liveID: String = "",
    var sender: LiveUserInfo = LiveUserInfo(),
    var sequence: Long = 0,
    var timestampInSecond: Long = 0,
    var messageType: BarrageType = BarrageType.TEXT,
    var textContent: String = "",
    var extensionInfo: Map<String, String> = emptyMap(),
    var businessID: String = "",
    var data: String = ""
) {
    /**
     * For Java callers, which pass the mask of the arguments left at their default last (bit i set
     * means argument i takes its default).
     */
    constructor(
        liveID: String?, sender: LiveUserInfo?, sequence: Long, timestampInSecond: Long, messageType: BarrageType?,
        textContent: String?, extensionInfo: Map<String, String>?, businessID: String?, data: String?,
        mask: Int, @Suppress("UNUSED_PARAMETER") marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else liveID ?: "",
        if (mask and 2 != 0) LiveUserInfo() else sender ?: LiveUserInfo(),
        if (mask and 4 != 0) 0L else sequence,
        if (mask and 8 != 0) 0L else timestampInSecond,
        if (mask and 16 != 0) BarrageType.TEXT else messageType ?: BarrageType.TEXT,
        if (mask and 32 != 0) "" else textContent ?: "",
        if (mask and 64 != 0) emptyMap() else extensionInfo ?: emptyMap(),
        if (mask and 128 != 0) "" else businessID ?: "",
        if (mask and 256 != 0) "" else data ?: ""
    )
}
