package roomevent

import kotlinx.coroutines.flow.MutableStateFlow

/** The audience's seat application: [cameraOpened] is whether the camera goes on with it. */
class SeatApplyState {
    @JvmField
    val cameraOpened = MutableStateFlow(false)
}
