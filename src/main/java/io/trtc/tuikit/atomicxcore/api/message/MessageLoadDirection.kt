/*
 * Lists the load directions older, newer and both, each carrying a fixed integer code.
 */
package io.trtc.tuikit.atomicxcore.api.message

enum class MessageLoadDirection(val value: Int) {
    OLDER(0),
    NEWER(1),
    BOTH(2)
}
