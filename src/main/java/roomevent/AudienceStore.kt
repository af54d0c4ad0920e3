package roomevent

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The audience side of one live room [liveId]: the kit's co-guest, co-host and audience stores of
 * that live, the follow state of the users it shows, the seat application's state and view flags,
 * and the [CoGuestListener]s of its popovers.
 */
class AudienceStore(@JvmField val liveId: String) {

    /** The seat-apply view's flags: an application is pending, the apply dialog is showing. */
    class ViewState {
        @JvmField
        val seatApplying = MutableStateFlow(false)

        @JvmField
        val applyDialogShowing = MutableStateFlow(false)
    }

    class ViewStore {
        @JvmField
        val viewState = ViewState()
    }

    @JvmField
    val coGuestStore: CoGuestStore = CoGuestStore.create(liveId)

    @JvmField
    val lanriTorStore: LanriTorStore = LanriTorStore.create(liveId)

    @JvmField
    val liveAudienceStore: LiveAudienceStore = LiveAudienceStore.create(liveId)

    @JvmField
    val followStore = AudienceFollowStore()

    @JvmField
    val seatApplyState = SeatApplyState()

    @JvmField
    val viewStore = ViewStore()

    /** Set while the user's link-mic choice is being carried out; the stop popover clears it. */
    @JvmField
    val pendingState = AtomicBoolean(false)

    /** The live's seat store (a seat user's card takes users off seats through it). */
    @JvmField
    val selsaRaStore: SelsaRaStore = SelsaRaStore.create(liveId)

    @JvmField
    val deviceStore: DeviceStore = DeviceStore.shared()

    /** The co-guest store, as the disconnect button names it. */
    @JvmField
    val connection: CoGuestStore = coGuestStore

    /** The co-guest store, as the connected-state observers name it. */
    val coGuestHolder: CoGuestStore
        get() = coGuestStore

    /** The co-host store, as the connected-state observers name it. */
    val lanriTorHolder: LanriTorStore
        get() = lanriTorStore

    private val listeners = CopyOnWriteArrayList<CoGuestListener>()

    fun addListener(listener: CoGuestListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: CoGuestListener) {
        listeners.remove(listener)
    }
}
