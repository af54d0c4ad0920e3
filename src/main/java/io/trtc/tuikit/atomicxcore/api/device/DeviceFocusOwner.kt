/*
 * Maps lowercase string tags to the owner of device focus, and parse matches exactly, so unknown
 * or differently cased strings give NONE.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceFocusOwner(val value: String) {
    CALL("call"),
    LIVE("live"),
    Room("room"),
    NONE("none");

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: String): DeviceFocusOwner {
            return valueMap[value] ?: return NONE
        }
    }
}
