package io.trtc.tuikit.atomicxcore.api.live

/**
 * Whether a seat user's video is suspended, read from the engine's suspend status code.
 */
enum class SuspendStatus(val value: Int) {
    NONE(0),
    BY_SELF(1),
    BY_ADMIN(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): SuspendStatus {
            return valueMap[value] ?: NONE
        }
    }
}
