/*
 * Maps integer live-state codes to the three enum constants.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class LiveState(val value: Int) {
    /** 未开播 */
    SCHEDULED(0),
    /** 已开播 */
    RUNNING(1),
    /** 已挂起 */
    SUSPENDED(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Unknown codes, such as 7, parse to RUNNING rather than failing.
         */
        @JvmStatic
        fun parse(value: Int): LiveState = valueMap[value] ?: RUNNING
    }
}
