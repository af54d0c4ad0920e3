/*
 * Hands this view to CallFloatView.collectParticipants and suspends until that call returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

internal suspend fun CallFloatView.floatCallSuspendStepK() {
    CallFloatView.collectParticipants(this@floatCallSuspendStepK)
}
