/*
 * Builds a bottom sheet over a dimmed backdrop that lists the room's online members, with an
 * empty-state label shown when there are none. Callers feed members through setRows, and
 * refreshList pairs each member with its cached stats from rosters and submits the pairs, sorted,
 * to the adapter. When the set of member ids changes, setRows signals the conflated channel;
 * RosterRefreshJob, launched on the given scope in init, receives this view. Pixel sizes come from
 * scale through dpToPx or createText.
 */
package app.lantaren.ui2

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inbox.RosterNoticeAdapter
import app.liveroom2.LantaRenOnlineMember
import app.login.NicknameBinder
import kotlin.math.roundToInt
import com.tencent.qcloud.tuicore.util.AppViewport
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RoomApi
import com.brinobex.voice.core.network.RoomRosterStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class OnlineRosterView(
    host: Activity,
    scope: CoroutineScope,
    internal val roomId: String,
    onClick: () -> Unit,
    internal val listener: (LantaRenOnlineMember) -> Unit,
) : FrameLayout(host) {

    @JvmField
    internal val density = resources.displayMetrics.density

    internal val roomApi: RoomApi =
        (host.application as VoiceApplication).container.roomApi
    internal var rows: List<LantaRenOnlineMember> = emptyList()
    internal val rosters = linkedMapOf<String, RoomRosterStats>()
    /**
     * CONFLATED keeps at most one pending signal, so several id changes sent before it is received
     * collapse into one.
     */
    internal val channel = Channel<Unit>(Channel.CONFLATED)
    private val adapter = RosterNoticeAdapter(this)
    private val emptyView: TextView

    /**
     * Takes the decor view's width, or the display width when the window is not laid out yet and
     * reports 0, and caps the result at density so sizes never exceed plain dp scaling.
     */
    @JvmField
    internal val scale = AppViewport.unit(resources, host.window.decorView.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels)
        .coerceAtMost(density)

    init {
        emptyView = createText(14f).apply {
            setText(R.string.ui_room_online_empty)
            gravity = Gravity.CENTER
            setTextColor(0xFFC1BED1.toInt())
        }
        val list = RecyclerView(context).apply {
            id = R.id.list_host
            isVerticalScrollBarEnabled = false
            layoutManager = LinearLayoutManager(context)
            adapter = this@OnlineRosterView.adapter
        }
        setBackgroundColor(0x66090819)
        // Taps on the backdrop call onClick; the sheet is clickable, so taps inside it stop there.
        setOnClickListener { onClick() }
        val sheet = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isClickable = true
            setBackgroundResource(R.drawable.bg_companion_demand_sheet)
            setPadding(0, dpToPx(24f), 0, 0)
        }
        addView(sheet, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(514f), Gravity.BOTTOM))
        val title = createText(20f).apply {
            gravity = Gravity.CENTER
            setText(R.string.ui_room_online_list)
        }
        sheet.addView(title, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(28f)))
        val listContainer = FrameLayout(context)
        // Zero height with weight 1 makes the list area fill the sheet height left under the
        // title.
        val listParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f).apply {
            topMargin = dpToPx(24f)
            marginStart = dpToPx(36f)
            marginEnd = dpToPx(16f)
        }
        sheet.addView(listContainer, listParams)
        listContainer.addView(
            list,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        // Added after the list so it draws on top whenever refreshList makes it visible.
        listContainer.addView(
            emptyView,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
        ViewCompat.setOnApplyWindowInsetsListener(this, NicknameBinder(sheet, 4))
        ViewCompat.requestApplyInsets(this)
        scope.launch(block = RosterRefreshJob(this))
    }

    /**
     * Drops stats of members no longer listed, toggles the empty-state label
     * and submits the sorted rows.
     */
    fun refreshList() {
        // Removing keys through the key view also removes their entries, so stats of departed
        // members are dropped.
        rosters.keys.retainAll(rows.map { it.userId }.toSet())
        emptyView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(rows.map { MemberRow(it, rosters[it.userId]) }.sortedWith(RosterComparator(0)))
    }

    fun setRows(rows: List<LantaRenOnlineMember>) {
        // Compares ids as sets, so reordering rows, e.g. [a, b] to [b, a], sends no signal, while
        // the list is still redrawn below.
        val changed = rows.map { it.userId }.toSet() != this.rows.map { it.userId }.toSet()
        this.rows = rows
        if (changed) channel.trySend(Unit)
        refreshList()
    }

    fun createText(textSize: Float): TextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale)
        setTypeface(typeface, Typeface.BOLD)
        includeFontPadding = false
        gravity = Gravity.CENTER_VERTICAL
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Rounds to nearest, e.g. 514f at scale 2.75 gives 1413.5, which becomes 1414.
     */
    fun dpToPx(value: Float): Int = (value * scale).roundToInt()

}
