package io.trtc.tuikit.atomicxcore.impl.view.live

import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import kotlinx.coroutines.flow.combine

class DeviceMirrorStateTask(
    private val owner: LiveCoreViewSync,
    private val store: DeviceStore,
) {
    /**
     * combine emits nothing until all three flows have each emitted once, then emits again on any
     * change.
     */
    suspend fun run() {
        // Reacts to changes of either the mirror type or the camera facing
        combine(
            store.deviceState.localMirrorType,
            store.deviceState.isFrontCamera,
        ) { mirrorType, isFrontCamera ->
            MirrorEnabledCoroutine(null).invoke(mirrorType, isFrontCamera, null) as Boolean
        }.collect(MirrorEnabledCollector(owner))
    }
}
