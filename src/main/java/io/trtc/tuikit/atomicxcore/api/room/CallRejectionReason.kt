/*
 * Call rejection reasons with integer codes, decoded by parse.
 */
package io.trtc.tuikit.atomicxcore.api.room

enum class CallRejectionReason(val value: Int) {
    REJECTED(0),
    IN_OTHER_ROOM(1);

    companion object {
        @JvmStatic
        fun parse(value: Int): CallRejectionReason = _valueMap[value] ?: REJECTED
        private val _valueMap: Map<Int, CallRejectionReason> = CallRejectionReason.values().associateBy { it.value }
    }
}
