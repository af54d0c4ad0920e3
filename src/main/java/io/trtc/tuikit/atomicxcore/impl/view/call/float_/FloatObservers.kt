package io.trtc.tuikit.atomicxcore.impl.view.call.float_

import kotlinx.coroutines.CoroutineScope

/* The floating call view's observers as coroutine bodies, as FloatViewLauncher launches them. */

/** Follows the camera status. */
internal class CameraStatusObserver(private val floatView: CallFloatView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CallFloatView.collectCameraStatus(floatView)
}

/** Follows the call's participant set. */
internal class ParticipantsObserver(private val floatView: CallFloatView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CallFloatView.collectParticipants(floatView)
}

/** Follows the local participant's info. */
internal class SelfInfoObserver(private val floatView: CallFloatView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = CallFloatView.collectSelfInfo(floatView)
}
