/*
 * Maps the integer codes for how far a group application has been handled to enum constants.
 */
package io.trtc.tuikit.atomicxcore.api.group

/**
 * 申请处理状态
 */
enum class GroupApplicationHandledStatus(val value: Int) {
    /** 未处理 */
    UNHANDLED(0),
    /** 被他人处理 */
    BY_OTHER(1),
    /** 被本人处理 */
    BY_MYSELF(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        /**
         * Any code without a matching constant, such as -1 or 3, parses as UNHANDLED.
         */
        @JvmStatic
        internal fun parse(value: Int): GroupApplicationHandledStatus =
            valueMap[value] ?: UNHANDLED
    }
}
