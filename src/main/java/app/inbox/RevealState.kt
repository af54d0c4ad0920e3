package app.inbox

import app.lantaren.pk.EffectController
import app.lantaren.pk.PairItem
import app.lantaren.pk.RoomActionHandler

/**
 * The heartbeat room's result queue: the pair results of one session (room:user) and round wait in
 * [seen] and are shown one at a time; [epoch] is bumped whenever the queue is dropped, so a dialog
 * closed after that no longer moves the queue on.
 */
class RevealState {
    @JvmField
    var epoch = 0

    @JvmField
    val seen = ArrayDeque<PairItem>()

    /** The result on screen now, or null when the queue is idle. */
    @JvmField
    var current: PairItem? = null

    @JvmField
    var session = ""

    @JvmField
    var roundId = ""

    /** The page a game link of the room opens its game page from (CallbackDispatcher kind 4). */
    @JvmField
    var host: Any? = null

    /**
     * Shows the next queued result unless one is on screen. A result that can't be shown (no room
     * screen) goes back to the head of the queue for the next call.
     */
    fun showNext() {
        if (current != null) return
        val item = seen.removeFirstOrNull() ?: return
        current = item
        val shownEpoch = epoch
        val dismissed = {
            if (epoch == shownEpoch && current === item) {
                current = null
                showNext()
            }
        }
        val shown = RoomActionHandler.seatAction.invoke(item, dismissed) as? Boolean ?: false
        if (shown) {
            EffectController.STEP_10.invoke(item.key)
        } else if (epoch == shownEpoch && current === item) {
            current = null
            seen.addFirst(item)
        }
    }

    fun reset() {
        epoch++
        seen.clear()
        current = null
        session = ""
        roundId = ""
    }
}
