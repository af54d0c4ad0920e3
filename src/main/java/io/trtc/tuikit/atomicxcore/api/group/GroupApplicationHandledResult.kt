/*
 * Maps the integer result codes of handled group applications to enum constants, and `value` maps
 * them back.
 */
package io.trtc.tuikit.atomicxcore.api.group

/**
 * 申请处理结果
 */
enum class GroupApplicationHandledResult(val value: Int) {
    /** 申请被拒绝 */
    REFUSED(0),
    /** 申请同意 */
    AGREED(1);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Unknown codes fall back to REFUSED, so parse(5) returns REFUSED.
         */
        @JvmStatic
        internal fun parse(value: Int): GroupApplicationHandledResult =
            valueMap[value] ?: REFUSED
    }
}
