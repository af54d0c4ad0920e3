/*
 * Maps integer codes to connection status; 0 is CONNECTED, while 1 and every unknown code give
 * DISCONNECTED.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class LanriTorStatus(val value: Int) {
    CONNECTED(0),
    DISCONNECTED(1);

    companion object {
        private val VALUE_MAP = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int) = VALUE_MAP[value] ?: DISCONNECTED
    }
}
