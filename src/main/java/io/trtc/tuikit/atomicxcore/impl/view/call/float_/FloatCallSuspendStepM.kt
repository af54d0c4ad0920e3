/*
 * Runs ApplyEntryJob as a coroutineScope block and waits for it and all its child coroutines.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_

import kotlinx.coroutines.coroutineScope

internal suspend fun CallFloatView.floatCallSuspendStepM() {
    coroutineScope(ApplyEntryJob(this@floatCallSuspendStepM))
}
