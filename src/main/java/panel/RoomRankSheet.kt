package panel

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import app.lantaren.ui2.IxnoZaPanel
import app.room.BaseAuctionPresenter
import app.room.DesignPageIntents
import kotlinx.coroutines.launch

/**
 * The room hour ranking sheet: this hour's rooms in [rows], this room in [footer], a status line
 * that retries on tap, and a link to the room's own wealth and charm boards (design page 13).
 */
class RoomRankSheet(activity: Activity, @JvmField val roomId: String) : BaseAuctionPresenter(activity) {

    @JvmField
    val factory = SheetViewFactory(activity)

    lateinit var statusView: TextView
    lateinit var rows: LinearLayout
    lateinit var footer: LinearLayout

    private val ranking = IxnoZaPanel(activity, roomId)

    suspend fun load() {
        ranking.status = statusView
        ranking.rows = rows
        ranking.mine = footer
        ranking.loadRanking()
    }

    fun reload() {
        statusView.text = "正在加载…"
        scope.launch { load() }
    }

    fun openRoomBoards() {
        activity.startActivity(DesignPageIntents.create(activity, 13, roomId))
        dismiss()
    }
}
