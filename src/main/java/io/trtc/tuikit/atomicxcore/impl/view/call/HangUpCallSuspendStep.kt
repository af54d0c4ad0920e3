package io.trtc.tuikit.atomicxcore.impl.view.call

/**
 * Hands this view to CallParticipantView.observeMicrophoneStatus and suspends until that call
 * returns.
 */
internal suspend fun CallParticipantView.hangUpCallSuspendStep() {
    observeMicrophoneStatus()
}
