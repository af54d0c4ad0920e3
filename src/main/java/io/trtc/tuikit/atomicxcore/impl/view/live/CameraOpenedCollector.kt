/*
 * Copies each emitted camera DeviceStatus into the shared isCameraOpened LiveData as a boolean.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Camera status collector
 */
class CameraOpenedCollector(
    private val viewModel: LiveCoreViewSync
) : FlowCollector<DeviceStatus> {
    /**
     * Only ON gives true; setValue must be called on the main thread.
     */
    override suspend fun emit(value: DeviceStatus) {
        (viewModel.coreState.mediaState.isCameraOpened as MutableLiveData<Boolean>).setValue(value == DeviceStatus.ON)
    }
}
