package io.trtc.tuikit.atomicxcore.impl.view.call

import kotlinx.coroutines.CoroutineScope

/*
 * A call participant tile's observers as coroutine bodies, under the names ObserveCallStateLambda
 * launches them by: the local participant's tile follows its microphone, camera and own info;
 * another participant's tile follows the participant list; every tile follows the speakers'
 * volumes and the network qualities.
 */

/** The local microphone's status. */
internal class EffectListener(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeMicrophoneStatus()
}

/** The local camera's status. */
internal class FinishCallback(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeCameraStatus()
}

/** The local participant's own info. */
internal class AdminToggleClickListener(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeSelfInfo()
}

/** The call's participants (a remote tile's status). */
internal class LanriTorManager(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeAllParticipants()
}

/** The speakers' volumes. */
internal class DefaultCallbacks(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeSpeakerVolumes()
}

/** The participants' network qualities. */
internal class DateFormHost(private val view: CallParticipantView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.observeNetworkQualities()
}
