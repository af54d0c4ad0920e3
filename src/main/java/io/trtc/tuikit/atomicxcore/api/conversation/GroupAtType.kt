/*
 * Maps mention codes to enum entries; parse falls back to AT_ME for unknown codes, and code 3 is
 * looked up as its own entry.
 */
package io.trtc.tuikit.atomicxcore.api.conversation

enum class GroupAtType(val value: Int) {
    AT_ME(1),
    AT_ALL(2),
    AT_ALL_AT_ME(3);

    companion object {
        private val valueMap = entries.associateBy(GroupAtType::value)

        @JvmStatic
        internal fun parse(value: Int): GroupAtType {
            return valueMap[value] ?: AT_ME
        }
    }
}
