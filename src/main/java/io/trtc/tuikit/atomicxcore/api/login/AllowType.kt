/*
 * Maps integer codes 0–2 to AllowType values; parse falls back to NEED_CONFIRM for unknown codes.
 */
package io.trtc.tuikit.atomicxcore.api.login

enum class AllowType(val value: Int) {
    ALLOW_ANY(0),
    NEED_CONFIRM(1),
    DENY_ANY(2);

    companion object {
        private val valueMap = AllowType.values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): AllowType = valueMap[value] ?: NEED_CONFIRM
    }
}
