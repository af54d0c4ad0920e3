/*
 * Recording status keyed by integer code, decoded by parse.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class RecordingStatus(val value: Int) {
    NONE(0),
    RECORDING(1);

    companion object {
        @JvmStatic
        fun parse(value: Int): RecordingStatus = _valueMap[value] ?: NONE
        private val _valueMap: Map<Int, RecordingStatus> = RecordingStatus.values().associateBy { it.value }
    }
}
