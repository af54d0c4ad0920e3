/*
 * Hands this view to CallFloatView.collectSelfInfo and suspends until that call returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

internal suspend fun CallFloatView.floatCallSuspendStepI() {
    CallFloatView.collectSelfInfo(this@floatCallSuspendStepI)
}
