/*
 * Runs ObserveCallStateJob as a coroutineScope block, suspending until it and every child
 * coroutine it starts finish.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call

import kotlinx.coroutines.coroutineScope

internal suspend fun CallParticipantView.loadCallStateSuspendStep() {
    coroutineScope(ObserveCallStateJob(this@loadCallStateSuspendStep))
}
