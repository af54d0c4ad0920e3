/*
 * Callback base class whose hooks are empty, so subclasses override only needed events.
 */
package io.trtc.tuikit.atomicxcore.api.live

abstract class LiveListListener {

    open fun onLiveEnded(liveID: String, reason: LiveEndedReason, message: String) {}

    open fun onKickedOutOfLive(liveID: String, reason: LiveKickedOutReason, message: String) {}
}
