/*
 * Copies each emitted microphone DeviceStatus into the shared isMicrophoneOpened LiveData as a
 * boolean.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Microphone status collector
 */
class MicrophoneOpenedCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<DeviceStatus> {
    /**
     * Any status other than ON maps to false; setValue must run on the main thread.
     */
    override suspend fun emit(value: DeviceStatus) {
        (viewModel.coreState.mediaState.isMicrophoneOpened as MutableLiveData<Boolean>).setValue(value == DeviceStatus.ON)
    }
}
