/*
 * Hands this view to CallParticipantView.observeSelfInfo and suspends until that call returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call

internal suspend fun CallParticipantView.clearCallSuspendStep() {
    observeSelfInfo()
}
