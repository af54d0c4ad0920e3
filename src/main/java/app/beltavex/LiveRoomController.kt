package app.beltavex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.StringFormatter
import com.callanex.uikit.livekit.R
import io.trtc.tuikit.atomicx.widget.basicwidget.popover.AtomicPopover
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger2

/**
 * The panel that invites audience members to one seat ([seatIndex]): the current live's audience
 * who are not seated, each with an invite (or cancel) button. While the panel is up it follows
 * the seat list, the audience list and the pending invitees, and redraws the rows on each change.
 */
class LiveRoomController(context: Context) : AtomicPopover(context) {
    /** The seat the invitations are for; the opener sets it before showing the panel. */
    @JvmField
    var seatIndex: Int = -1

    @JvmField
    var seatInvitationAdapter: SeatInvitationAdapter? = null

    private val liveId: String = (StringFormatter.currentLiveInfo(LiveListStore.shared()) as LiveInfo).liveID

    /** The live's seats. */
    val lantaRenManagerHolder: SelsaRaStore = SelsaRaStore.create(liveId)

    /** The live's audience. */
    val liveStore: LiveAudienceStore = LiveAudienceStore.create(liveId)

    /** The live's co-guests, with the pending invitees. */
    val seatStateObserver: CoGuestStore = CoGuestStore.create(liveId)

    private var collectJob: Job? = null

    init {
        val panel = LayoutInflater.from(context).inflate(R.layout.livekit_lantaren_seat_invite_panel, null) as LinearLayout
        panel.setBackgroundResource(R.drawable.livekit_dialog_background)
        val adapter = SeatInvitationAdapter(context)
        seatInvitationAdapter = adapter
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        panel.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContent(panel)
    }

    /** Shows the panel for the seat the opener set ([seatIndex]), which the invitations are for. */
    override fun show() {
        seatInvitationAdapter?.seatIndex = seatIndex
        super.show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        collectJob?.cancel()
        collectJob = CoroutineScope(Dispatchers.Main).launch {
            launch { SeatListCollector(this@LiveRoomController).collectSeats() }
            launch { AudienceListCollector(this@LiveRoomController).run() }
            launch { GuestInviteesCollector(this@LiveRoomController).collectInvitees() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collectJob?.cancel()
        collectJob = null
    }

    companion object {
        @JvmField
        val logger = Logger2("LantaRen", "SeatInvitePanel")
    }
}
