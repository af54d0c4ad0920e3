package io.trtc.tuikit.atomicxcore.api.search

/**
 * Resource type for search operations.
 */
enum class SearchType(val value: Int) {
    /** Contact (friend) type search */
    FRIEND(0),

    /** Group type search */
    GROUP(1),

    /** Group member type search */
    GROUP_MEMBER(2),

    /** Message type search */
    MESSAGE(3);

    companion object {
        private val valueMap = values().associateBy { it.value }

        /**
         * Returns null for an integer with no matching constant, unlike the view enums, which fall
         * back to a default.
         */
        @JvmStatic
        internal fun parse(value: Int): SearchType? = valueMap[value]
    }
}
