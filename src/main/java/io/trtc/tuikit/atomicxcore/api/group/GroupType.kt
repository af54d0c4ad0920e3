package io.trtc.tuikit.atomicxcore.api.group

/**
 * Group type
 *
 * Define the group type, including work group, public group, meeting group, live streaming group, and community group.
 */
enum class GroupType(val value: String) {

    /**
     * Work Group (Work)
     */
    WORK("Work"),

    /**
     * Public Group (Public)
     */
    PUBLIC_GROUP("Public"),

    /**
     * Conference Group (Meeting)
     */
    MEETING("Meeting"),

    /**
     * Chat room (AVChatRoom)
     */
    AV_CHAT_ROOM("AVChatRoom"),

    /**
     * community
     */
    COMMUNITY("Community");

    companion object {
        /**
         * Matching is exact and case-sensitive: parse("Public") gives PUBLIC_GROUP, but "public"
         * falls back to WORK.
         */
        private val valueMap = entries.associateBy { it.value }

        // Unknown values fall back to WORK
        @JvmStatic
        internal fun parse(value: String): GroupType = valueMap[value] ?: WORK
    }
}
