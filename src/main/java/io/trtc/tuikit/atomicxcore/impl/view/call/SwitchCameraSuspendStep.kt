package io.trtc.tuikit.atomicxcore.impl.view.call

/**
 * Hands this view to CallParticipantView.observeSpeakerVolumes and suspends until that call
 * returns.
 */
internal suspend fun CallParticipantView.switchCameraSuspendStep() {
    observeSpeakerVolumes()
}
