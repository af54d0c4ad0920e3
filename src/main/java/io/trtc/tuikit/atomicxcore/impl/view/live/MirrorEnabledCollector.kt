/*
 * Forwards each emitted mirror flag unchanged into the shared isMirrorEnabled LiveData.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mirror enabled state collector
 */
class MirrorEnabledCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<Boolean> {
    /**
     * setValue updates synchronously, so it must run on the main thread.
     */
    override suspend fun emit(value: Boolean) {
        (viewModel.coreState.mediaState.isMirrorEnabled as MutableLiveData<Boolean>).setValue(value)
    }
}
