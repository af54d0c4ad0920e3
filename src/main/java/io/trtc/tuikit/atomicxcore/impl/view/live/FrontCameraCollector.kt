/*
 * Forwards each emitted front-camera flag unchanged into the shared isFrontCamera LiveData.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Front camera state collector
 */
class FrontCameraCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<Boolean> {
    /**
     * The cast requires the exposed LiveData to be mutable, and setValue needs the main thread.
     */
    override suspend fun emit(value: Boolean) {
        (viewModel.coreState.mediaState.isFrontCamera as MutableLiveData<Boolean>).setValue(value)
    }
}
