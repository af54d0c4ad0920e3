/*
 * Maps integer error codes to device error kinds: parse looks codes up in a map built from the
 * entries, and any unknown code yields UNKNOWN_ERROR.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceError(val value: Int) {
    NO_ERROR(0),
    NO_DEVICE_DETECTED(1),
    NO_SYSTEM_PERMISSION(2),
    NOT_SUPPORT_CAPTURE(3),
    OCCUPIED_ERROR(4),
    UNKNOWN_ERROR(5);

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): DeviceError {
            return valueMap[value] ?: return UNKNOWN_ERROR
        }
    }
}
