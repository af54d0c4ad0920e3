/*
 * Maps integer invite option codes to enum entries; parse looks a code up in a map built once from
 * each entry's value.
 */
package io.trtc.tuikit.atomicxcore.api.group

enum class GroupInviteOption(val value: Int) {
    FORBID(0),

    AUTH(1),

    ANY(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        // Unknown values fall back to FORBID
        @JvmStatic
        internal fun parse(value: Int): GroupInviteOption {
            return valueMap[value] ?: FORBID
        }
    }
}
