package app.inbox

import android.content.Context
import android.view.View
import app.dradario.SeatDressManager
import app.lantaren.ui2.RoomMemberActionSheet
import kotlinx.coroutines.flow.FlowCollector

/**
 * One flow collector for several view-state jobs, chosen by [kind]:
 * 3 marks the anchor menu's row (first) as activated while co-guest applicants wait;
 * 4 keeps the menu row (second) enabled only while no battle runs;
 * 6 closes a member action sheet (first) when the seats change under it, as its seat actions are then stale;
 * [SEAT_FRAMES] re-syncs the room's seat frames (first is the context, second the room id) on each seat list.
 */
class ViewStateCollector(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : FlowCollector<Any?> {

    constructor(context: Context, roomId: String) : this(SEAT_FRAMES, context, roomId)

    /** The seats the sheet was opened with (the state flow's first value). */
    private var seats: Any? = UNSET

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> (first as? View)?.isActivated = (value as? Collection<*>)?.isNotEmpty() == true
            4 -> (second as? View)?.let { row ->
                val running = value == true
                row.isEnabled = !running
                row.alpha = if (running) 0.5f else 1f
            }
            6 -> {
                val changed = seats !== UNSET && seats != value
                seats = value
                val sheet = first as? RoomMemberActionSheet
                if (changed && sheet != null && sheet.isSheetVisible()) sheet.dismiss()
            }
            SEAT_FRAMES -> SeatDressManager.syncSeatFrames(first as Context, second as String)
        }
    }

    companion object {
        const val SEAT_FRAMES = 100
        private val UNSET = Any()
    }
}
