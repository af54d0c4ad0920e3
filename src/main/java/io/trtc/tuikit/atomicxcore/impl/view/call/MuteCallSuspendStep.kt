package io.trtc.tuikit.atomicxcore.impl.view.call

/**
 * Hands this view to CallParticipantView.observeAllParticipants and suspends until that call
 * returns.
 */
internal suspend fun CallParticipantView.muteCallSuspendStep() {
    observeAllParticipants()
}
