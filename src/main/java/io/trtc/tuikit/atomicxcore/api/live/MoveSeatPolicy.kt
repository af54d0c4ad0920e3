/*
 * Maps integer codes to seat-move policies; parse returns ABORT_WHEN_OCCUPIED for an unknown code
 * such as 7.
 */
package io.trtc.tuikit.atomicxcore.api.live

enum class MoveSeatPolicy(val value: Int) {
    ABORT_WHEN_OCCUPIED(0),
    FORCE_REPLACE(1),
    SWAP_POSITION(2);

    companion object {
        private val valueMap = entries.associateBy { it.value }

        @JvmStatic
        fun parse(value: Int): MoveSeatPolicy {
            return valueMap[value] ?: ABORT_WHEN_OCCUPIED
        }
    }
}
