package io.trtc.tuikit.atomicxcore.api.group

enum class GroupJoinOption(val value: Int) {
    /**
     * parse also returns this for any code other than 0, 1 or 2, such as -1.
     */
    FORBID(0),

    /// Group joining by users requires authorization from administrators.
    AUTH(1),

    /// Any user can join the group directly
    ANY(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        // Unknown values fall back to FORBID
        @JvmStatic
        internal fun parse(value: Int): GroupJoinOption {
            return valueMap[value] ?: FORBID
        }
    }
}
