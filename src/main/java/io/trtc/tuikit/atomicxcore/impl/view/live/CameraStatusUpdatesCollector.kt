/*
 * Mirrors each emitted camera DeviceStatus into the shared core state: isCameraOpened becomes true
 * only for ON and false for every other status. Setting LiveData's value this way must happen on
 * the main thread.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live

import androidx.lifecycle.MutableLiveData
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import kotlinx.coroutines.flow.FlowCollector

class CameraStatusUpdatesCollector(private val state: LiveCoreViewSync) : FlowCollector<DeviceStatus> {
    override suspend fun emit(value: DeviceStatus) {
        (state.coreState.mediaState.isCameraOpened as MutableLiveData<Boolean>).value = (value == DeviceStatus.ON)
    }
}
