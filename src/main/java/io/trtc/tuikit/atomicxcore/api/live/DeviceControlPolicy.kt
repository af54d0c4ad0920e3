/*
 * Maps integer codes to device control policies, falling back to UNLOCK_ONLY for any unknown code.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class DeviceControlPolicy(val value: Int) {
    UNLOCK_ONLY(1);

    companion object {
        private val VALUE_MAP = DeviceControlPolicy.entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int) = VALUE_MAP[value] ?: UNLOCK_ONLY
    }
}
