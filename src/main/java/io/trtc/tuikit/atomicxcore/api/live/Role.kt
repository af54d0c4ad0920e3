/*
 * Maps integer role codes to roles; parse treats any unmatched code, such as 5, as GENERAL_USER.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class Role(val value: Int) {
    OWNER(0),
    ADMIN(1),
    GENERAL_USER(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): Role {
            return valueMap[value] ?: GENERAL_USER
        }
    }
}
