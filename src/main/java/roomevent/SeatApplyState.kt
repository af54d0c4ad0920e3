package roomevent

import kotlinx.coroutines.flow.MutableStateFlow

/** The audience's seat application: [cameraOpened] is whether the camera goes on with it. */
class SeatApplyState {
    @JvmField
    val cameraOpened = MutableStateFlow(false)

    /** Whether an application is on its way (set before it is sent, cleared by its completion). */
    @JvmField
    val applying = MutableStateFlow(false)

    fun setApplying(value: Boolean) {
        applying.value = value
    }
}
