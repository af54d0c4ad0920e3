package app.selsara

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore

/**
 * What a seat's lock toggle (app.order.ActionClickListener kind 4) works on: the room's seat store
 * (null: no request is sent) and the callback told once the lock or unlock request is issued.
 */
class SeatController(
    var seatStore: SelsaRaStore?,
    var callback: Callback? = null,
) {
    /** Told when the toggle's request has been issued (or skipped for want of a store). */
    fun interface Callback {
        fun onComplete()
    }
}
