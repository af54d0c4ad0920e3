/*
 * Shows one red packet as a card over the room, loads its detail, counts down to expiry, claims it
 * and can hand off to the records dialog. show builds the card and calls fetchDetail, and
 * applyDetail turns a detail into the amount view, an ended message or a running countdown. The
 * loading and claiming flags allow only one request at a time. canClaim gates each action: the
 * overlay must not be dismissed, the signed-in user must match the one captured at creation, and
 * the current room must be unset or equal target.
 */
package app.redpacket

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import app.moment.DateFormatter
import app.redpacket.RedPacketGrabDialog
import app.redpacket.CountdownTicker
import app.redpacket.DeferredCardAction
import app.redpacket.NoOpAction
import app.room.BaseAuctionPresenter
import app.room.RoomManager
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.network.RedPacketDetailDto
import kotlinx.coroutines.launch

class RedPacketOverlay(
    host: Activity,
    val target: String?,
    val packetId: String?,
    val closed: () -> Unit,
) : BaseAuctionPresenter(host) {

    /**
     * The countdown ticker is removed from this handler whenever the countdown stops or restarts.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val selfId = voiceApp().container.sessionStore.session?.userId
    lateinit var card: RedPacketCard
    @JvmField
    var detail: RedPacketDetailDto? = null
    var loading = false
    @JvmField
    var claiming = false
    @JvmField
    var grabbed = false
    /**
     * This is the elapsedRealtime value before which tryClaim does nothing; it stays 0 until a
     * detail arrives.
     */
    @JvmField
    var readyAtMillis = 0L
    var destroyed = false
    /**
     * This is set when the records dialog takes over, so dismiss does not call closed a second
     * time; the dialog receives closed instead.
     */
    var opened = false
    var countdownTask: CountdownTicker? = null

    /** The application, for the grab and detail calls. */
    val app: VoiceApplication get() = voiceApp()

    /** The overlay's activity, for its texts. */
    val context: Context get() = activity

    fun show() {
        // With a blank target or packet id nothing is attached, and card stays uninitialised.
        if (target.isNullOrBlank()) return
        if (packetId.isNullOrBlank()) return
        card = RedPacketCard(activity, DeferredCardAction(this, 5), DeferredCardAction(this, 6))
        attach(card.root)
        fetchDetail()
    }

    override fun dismiss() {
        destroyed = true
        // destroyed is set first, so canClaim fails for any callback that arrives after dismissal.
        countdownTask?.let(mainHandler::removeCallbacks)
        countdownTask = null
        if (!opened) closed()
    }

    fun canClaim(): Boolean =
        !destroyed &&
            selfId == voiceApp().container.sessionStore.session?.userId &&
            (RoomManager.currentRoomId == null || RoomManager.currentRoomId == target)

    fun voiceApp(): VoiceApplication = activity.application as VoiceApplication

    fun fetchDetail() {
        if (loading || claiming || !canClaim()) return
        // Detail is cleared so tryClaim cannot claim against stale data while the reload runs.
        countdownTask?.let(mainHandler::removeCallbacks); countdownTask = null; loading = true; detail = null
        card.title.text = "拼手气金币红包"; card.tagView.text = "待领取"; card.subtitleView.text = "正在读取红包信息"
        card.setButtonText("加载中…", false, NoOpAction.loading)
        scope.launch {
            loadPacketDetail()
        }
    }

    fun tryClaim() {
        if (claiming || loading || !canClaim() || detail == null) return
        // A tap before the available time is ignored silently, without any message.
        if (SystemClock.elapsedRealtime() < readyAtMillis) return
        claiming = true
        card.setButtonText("领取中…", false, NoOpAction.claiming)
        scope.launch {
            grabRedPacket()
        }
    }

    fun applyDetail(dto: RedPacketDetailDto) {
        detail = dto
        // The remaining time comes from availableAt against serverTime and is added to the
        // device's monotonic clock. If it yields 3000 at elapsed 10000, claiming opens at 13000.
        readyAtMillis = SystemClock.elapsedRealtime() + DateFormatter.remainingMillis(dto.availableAt, dto.serverTime)
        if (dto.grabbed) {
            grabbed = true
            card.showRedPacketAmount(dto.myCoinMinor, DeferredCardAction(this, 0))
        } else {
            grabbed = false
            val title = if (selfId == dto.senderId) {
                "我发出的金币红包"
            } else {
                (dto.senderNickname?.takeIf { !it.isBlank() } ?: "好友") + "的金币红包"
            }
            card.title.text = title
            // The greeting replaces the title text on the same view
            dto.greeting?.takeIf { !it.isBlank() }?.let {
                card.title.text = it
                card.title.maxLines = 2
            }
            card.tagView.text = "拼手气"
            // Expiry is checked before the remaining count, so an expired packet with shares left
            // still shows the expired message.
            val expired = dto.status == "EXPIRED" || DateFormatter.remainingMillis(dto.expireAt, dto.serverTime) <= 0L
            when {
                expired -> showMessage("红包已过期")
                // Only an ACTIVE packet with shares left counts down. ACTIVE with 0 left, or any
                // other status, shows the sold-out message.
                dto.status == "ACTIVE" && dto.remainingCount > 0 -> startCountdown(dto.expireAt, dto.serverTime)
                else -> showMessage("红包已抢完")
            }
        }
    }

    private fun startCountdown(expireAt: String?, serverTime: String?) {
        countdownTask?.let(mainHandler::removeCallbacks)
        // The ticker gets the remaining milliseconds and its start time, and run starts it at
        // once.
        countdownTask = CountdownTicker(this, DateFormatter.remainingMillis(expireAt, serverTime), SystemClock.elapsedRealtime()).also {
            it.run()
        }
    }

    fun showMessage(message: String) {
        countdownTask?.let(mainHandler::removeCallbacks); countdownTask = null
        card.subtitleView.text = message; card.setButtonText(message, false, NoOpAction.ended)
        // This also drops the packet from RedPacketManager's list; requireNotNull throws on null
        // ids, which show already refuses.
        RedPacketManager.removePacket(requireNotNull(target), requireNotNull(packetId))
    }

    fun openRecords() {
        if (!canClaim()) return
        val packetId = packetId ?: return
        // opened is set before close, so dismissing this overlay does not call closed; that
        // callback now belongs to the dialog.
        opened = true
        val dialog = RedPacketGrabDialog(activity, packetId, closed)
        // With a blank id no dialog is built, but the overlay still closes below.
        if (!dialog.packetId.isBlank()) {
            val root = FrameLayout(activity)
            root.setBackgroundResource(R.color.voice_overlay)
            root.setOnClickListener(RedPacketClickListener(dialog, 0))
            dialog.frame = root
            val canvas = RedPacketCardView(activity, 541)
            dialog.canvas = canvas
            dialog.frame.addView(
                canvas,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                ),
            )
            dialog.canvas.addImage(R.drawable.red_packet_records_art, 0, 50, 368, 491).contentDescription = "查看大家手气"
            val rows = LinearLayout(activity)
            rows.orientation = LinearLayout.VERTICAL
            dialog.rows = rows
            val scroll = ScrollView(activity)
            scroll.id = R.id.list_packets
            scroll.isVerticalScrollBarEnabled = false
            // The rows sit inside a scroll view so a long list of records scrolls within the fixed
            // area on the canvas.
            scroll.addView(dialog.rows)
            dialog.canvas.addPositioned(scroll, 52, 161, 253, 276)
            dialog.canvas.addCloseButton { dialog.dismiss() }
            dialog.attach(dialog.frame)
            // The grab starts only after the dialog's frame is attached.
            dialog.startGrab()
        }
        close()
    }

    /**
     * These are static entry points for the card's Java actions.
     */
    companion object {
        /** The claim as the card's Java actions call it (DeferredCardAction). */
        @JvmStatic
        fun tryClaim(overlay: RedPacketOverlay) = overlay.tryClaim()

        /** The records as the card's Java actions open them (DeferredCardAction). */
        @JvmStatic
        fun openRecords(overlay: RedPacketOverlay) = overlay.openRecords()
    }
}
