package io.trtc.tuikit.atomicxcore.impl.view.call.pip

import kotlinx.coroutines.CoroutineScope

/* The picture-in-picture view's observers as coroutine bodies, as PipMonitorCoroutine launches them. */

/** Follows the local participant's info. */
internal class SelfInfoObserver(private val owner: CallPipView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.observeSelfInfo()
}

/** Follows the active call. */
internal class ActiveCallObserver(private val owner: CallPipView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.observeActiveCall()
}

/** Follows the speakers' volumes (group calls). */
internal class SpeakerVolumesObserver(private val owner: CallPipView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.observeSpeakerVolumes()
}
