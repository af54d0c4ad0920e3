/*
 * Reasons a recording stopped, keyed by integer code and decoded by parse.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RecordingStopReason(val value: Int) {
    STOPPED_BY_USER(0),
    RECORDER_LEFT_ROOM(1);

    companion object {
        @JvmStatic
        fun parse(value: Int): RecordingStopReason = _valueMap[value] ?: STOPPED_BY_USER
        private val _valueMap: Map<Int, RecordingStopReason> = RecordingStopReason.values().associateBy { it.value }
    }
}
