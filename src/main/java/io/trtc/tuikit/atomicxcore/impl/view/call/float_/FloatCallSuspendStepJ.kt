/*
 * Hands this view to CallFloatView.collectCameraStatus and suspends until that call returns.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

internal suspend fun CallFloatView.floatCallSuspendStepJ() {
    CallFloatView.collectCameraStatus(this@floatCallSuspendStepJ)
}
