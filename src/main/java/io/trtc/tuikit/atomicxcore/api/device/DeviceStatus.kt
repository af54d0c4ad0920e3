/*
 * Maps integer codes to on/off device status, and parse returns OFF for any code other than 0 or
 * 1.
 */
package io.trtc.tuikit.atomicxcore.api.device

enum class DeviceStatus(val value: Int) {
    OFF(0),
    ON(1);

    companion object {
        private val valueMap = values().associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): DeviceStatus {
            return valueMap[value] ?: return OFF
        }
    }
}
