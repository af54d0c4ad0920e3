/*
 * A Runnable that adds one to the active call's duration and reposts itself every second
 * (postDelayed takes milliseconds) while the store's handler is set.
 */
package io.trtc.tuikit.atomicxcore.impl.call

import kotlinx.coroutines.flow.update

internal class CallDurationTicker(private val store: CallStoreImpl) : Runnable {
    override fun run() {
        store._callInfo.update {
            it.copy(duration = it.duration + 1L)
        }
        store.handler?.postDelayed(this, 1000L)
    }
}
