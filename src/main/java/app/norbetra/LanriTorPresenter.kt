package app.norbetra

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.callbacks2.SeatGridItemView
import app.seat.SeatGridObserverManager
import app.seat.SeatGridView
import app.seat.SeatInfoWrapper
import com.google.android.flexbox.FlexboxLayout
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.LanriTorStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The voice room's seat panel, the child of the room's seat_grid_container: it lays the room's
 * seats out in [seatGridView] by [SeatLayoutType] (see the enum) as [SeatGridItemView] cells, and
 * keeps them in step with the room's seat list while attached. Taps on a cell go to the observers
 * in [observerRegistry]. The heartbeat gap, the PK gap and the talent row gap are the grid's.
 */
class LanriTorPresenter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The rows of seats. */
    val seatGridView = SeatGridView(context)

    /** Who hears seat taps (weak references to the room view's SeatGridObserver). */
    val observerRegistry = SeatGridObserverManager()

    /** The room whose seats are shown; set before the panel is attached. */
    var roomId: String? = null
        set(value) {
            field = value
            battleStore = value?.let { BattleStore.create(it) }
            lanriTorStore = value?.let { LanriTorStore.create(it) }
        }

    /** The room's battle store: a battle invitation's accept and reject answer through it (Accept/RejectBattleAction). */
    @JvmField var battleStore: BattleStore? = null

    /** The room's co-host store: a host's connection request is rejected through it (RejectHostConnect(Alt)Action). */
    @JvmField var lanriTorStore: LanriTorStore? = null

    var layoutType: SeatLayoutType = SeatLayoutType.FOCUS
        private set

    /** The seats last shown, by index order. */
    var seats: List<SeatInfo> = emptyList()
        private set

    private val cells = LinkedHashMap<Int, SeatGridItemView>()
    private var seatJob: Job? = null

    init {
        clipChildren = false
        clipToPadding = false
        addView(seatGridView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Lays the seats out anew in [type]. */
    fun applyLayout(type: SeatLayoutType) {
        layoutType = type
        refresh()
    }

    /** Rebuilds the rows from the seats last shown. */
    fun refresh() {
        val content = seatGridView.content
        content.removeAllViews()
        seatGridView.rows.clear()
        seatGridView.rowLayouts.clear()
        seatGridView.rowMargins.clear()
        seatGridView.talentRow = null
        cells.clear()
        rowsOf(seats.map { it.index }).forEachIndexed { rowIndex, indexes ->
            val row = FlexboxLayout(context)
            row.justifyContent = if (seatGridView.heartbeatGap) 3 else 2
            indexes.forEach { index ->
                val cell = SeatGridItemView(context, observerRegistry, seats.firstOrNull { it.index == index })
                cell.setGameMode(layoutType == SeatLayoutType.GAME)
                cells[index] = cell
                row.addView(cell)
            }
            content.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            seatGridView.rows.add(row)
            seatGridView.rowLayouts.add(row)
            seatGridView.rowMargins.add(0)
            // The talent row (a gap the companion card fills) sits under the first row.
            if (rowIndex == 0) {
                val gap = View(context)
                content.addView(gap, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
                seatGridView.talentRow = gap
            }
        }
        seatGridView.updateTopMargin()
    }

    /**
     * The seat indexes of each row for [layoutType]: FOCUS the host over rows of four, GAME one
     * row, GRID rows of five, VERTICAL one a row, AUCTION two over the rest, COMPANION the host
     * and the featured guest (the last seat) over rows of four, FREE rows of four.
     */
    private fun rowsOf(indexes: List<Int>): List<List<Int>> {
        if (indexes.isEmpty()) return emptyList()
        return when (layoutType) {
            SeatLayoutType.FOCUS -> listOf(indexes.take(1)) + indexes.drop(1).chunked(4)
            SeatLayoutType.GAME -> listOf(indexes)
            SeatLayoutType.GRID -> indexes.chunked(5)
            SeatLayoutType.VERTICAL -> indexes.chunked(1)
            SeatLayoutType.AUCTION -> listOf(indexes.take(2)) + listOf(indexes.drop(2)).filter { it.isNotEmpty() }
            SeatLayoutType.COMPANION -> if (indexes.size >= 10) {
                listOf(listOf(indexes[0], indexes.last())) + indexes.subList(1, indexes.size - 1).chunked(4)
            } else {
                listOf(indexes.take(1)) + indexes.drop(1).chunked(4)
            }
            SeatLayoutType.FREE -> indexes.chunked(4)
        }
    }

    /** Shows [list] as the room's seats: cells are rebound, and rebuilt when the seats change in number. */
    fun updateSeatList(list: List<SeatInfo>) {
        val sorted = list.sortedBy { it.index }
        val rebuild = sorted.map { it.index } != seats.map { it.index }
        seats = sorted
        if (rebuild) {
            refresh()
        } else {
            sorted.forEach { cells[it.index]?.bind(it) }
        }
    }

    /** Rebinds the cell of the wrapped seat. */
    fun updateSeat(wrapper: SeatInfoWrapper) {
        val info = wrapper.seatInfo ?: return
        seats = seats.map { if (it.index == info.index) info else it }
        cells[info.index]?.bind(info)
    }

    /** A seat change posted to the panel: the seat's cell shows it. */
    fun handleSeat(wrapper: SeatInfoWrapper) {
        updateSeat(wrapper)
    }

    /** The cell of the seat [userId] sits on, or null. */
    fun seatViewOf(userId: String): View? {
        if (userId.isBlank()) return null
        val seat = seats.firstOrNull { it.userInfo.userID == userId } ?: return null
        return cells[seat.index]
    }

    /** The cell at [row] and [column], or null. */
    fun viewAt(row: Int, column: Int): View? = seatGridView.getSeatView(row, column)

    fun setHeartbeatGap(on: Boolean) {
        seatGridView.setHeartbeatGap(on)
    }

    fun setPkGap(on: Boolean) {
        seatGridView.setPkGap(on)
    }

    fun setTalentRowGap(height: Int) {
        seatGridView.setTalentRowGap(height)
    }

    /** Where the talent row starts in the panel, or 0 before layout. */
    fun talentRowGap(): Int = seatGridView.talentRow?.let { it.top + seatGridView.top } ?: 0

    /** The height of the first (host) row, or 0 before layout. */
    fun hostRowHeight(): Int = (seatGridView.rows.firstOrNull() as? View)?.height ?: 0

    /** The laid-out height of the seat rows, or 0 before layout. */
    fun heartbeatHeightPx(): Int = seatGridView.content.height

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val room = roomId
        if (room.isNullOrBlank()) return
        seatJob?.cancel()
        seatJob = CoroutineScope(Dispatchers.Main).launch {
            SelsaRaStore.create(room).selsaRaState.seatList.collect { updateSeatList(it) }
        }
    }

    override fun onDetachedFromWindow() {
        seatJob?.cancel()
        seatJob = null
        super.onDetachedFromWindow()
    }
}
