package app.lantaren.pk

import android.app.Activity
import android.content.Context
import android.view.View
import app.auction.ui.GameActions
import com.brinobex.voice.core.network.AuctionBidGiftView
import com.brinobex.voice.core.network.AuctionBidRequest
import com.brinobex.voice.core.network.AuctionPhaseRequest
import com.brinobex.voice.core.network.AuctionSeatRequest
import com.brinobex.voice.core.network.AuctionSnapshot
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.RoomApi
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore
import java.util.UUID

/**
 * The room HUD's ten controls (GameActions, what c_2.j wires) built from what the auction room
 * can do: requests through dispatchAction and the panels/dialogs. The HUD view is the host of the
 * view-anchored panels; the current activity hosts the others. A control tapped when neither is
 * there, or after the room's session moved on, does nothing.
 *
 * - ll_relation (guest or setup): the host, the controller and the guest set up the prize; others
 *   apply to be auctioned.
 * - ll_value (ranking): the gift board with the last gift fly.
 * - queue / "more" gift slot: the queue dialog.
 * - start, next (the host's review: SETUP to BIDDING with the review token), flop and end (both
 *   confirmed first).
 * - a bid gift: one gift of it bid for the current round; the "more gifts" control shows the
 *   top-up dialog with the user's bid.
 * - gameplay: the rules.
 */
fun GameActions(
    dispatchAction: (suspend (RoomApi, String) -> Envelope<AuctionSnapshot>, String) -> Unit,
    context: () -> Context?,
    showApplyDialog: (Activity, Long) -> Unit,
    roomId: () -> String?,
    sessionId: () -> Long,
    showSessionPanel: (View, Long) -> Unit,
    showFlyRecordDialog: (View) -> Unit,
    showTopUpDialog: (Activity, Long) -> Unit,
    showResultDialog: (View, Boolean) -> Unit,
    refreshHud: () -> Unit,
): GameActions {
    fun host(): View? = AuctionRoomManager.hudView
    fun activity(): Activity? = AuctionRoomManager.findCurrentActivity() ?: AuctionUiPolicy.activityOf(context())
    fun live(): Boolean = roomId() != null
    return GameActions(
        /* onGameplay */ {
            val ctx = host()?.context ?: activity()
            if (ctx != null) GiftRuleDialog.show(ctx, AuctionAssets.coverUrl(), AuctionAssets.imageUrl("w2_room_interactive_card"))
            Unit
        },
        /* onQueue */ {
            val ctx = host()?.context ?: activity()
            if (ctx != null && live()) ListenerQueueDialog.show(ctx, AuctionAssets.coverUrl())
            Unit
        },
        /* onRanking */ {
            host()?.let(showFlyRecordDialog)
            Unit
        },
        /* onGuestOrSetup */ {
            val snapshot = AuctionRoomManager.snapshot
            val self = AuctionRoomManager.normalizeUserId(AuctionRoomManager.selfUserId)
            val setsUp = AuctionRoomManager.isHost ||
                (snapshot != null && (AuctionRoomManager.normalizeUserId(snapshot.controllerUserId) == self ||
                    AuctionRoomManager.normalizeUserId(snapshot.guest?.userId) == self))
            val view = host()
            if (setsUp && view != null) {
                showSessionPanel(view, sessionId())
            } else {
                activity()?.let { showApplyDialog(it, sessionId()) }
            }
            Unit
        },
        /* onStart */ {
            // The round gets the room's seated users (its guest among them), as the seat sync sends them (AuctionRoomManager.syncAuctionSeats).
            val seated = roomId()?.let { id -> SelsaRaStore.create(id).selsaRaState.seatList.value.map { it.userInfo.userID }.filter { it.isNotBlank() } }
            dispatchAction({ api, room -> api.auctionStart(room, AuctionSeatRequest(seated.orEmpty())) }, "开启拍卖失败")
        },
        /* onNext */ {
            val token = AuctionRoomManager.snapshot?.reviewToken
            dispatchAction({ api, room -> api.auctionPhase(room, AuctionPhaseRequest("BIDDING", token)) }, "审核失败")
        },
        /* onFlop */ {
            host()?.let { showResultDialog(it, true) }
            Unit
        },
        /* onEnd */ {
            host()?.let { showResultDialog(it, false) }
            Unit
        },
        /* onBid */ { gift: Any? ->
            val bid = gift as? AuctionBidGiftView
            if (bid != null && bid.giftId.isNotEmpty()) {
                val roundId = AuctionRoomManager.snapshot?.roundId
                val request = AuctionBidRequest(giftId = bid.giftId, idempotencyKey = UUID.randomUUID().toString(), roundId = roundId)
                dispatchAction({ api, room -> api.auctionBid(room, request) }, "出价失败")
            }
            refreshHud()
        },
        /* onMoreGifts */ {
            val snapshot = AuctionRoomManager.snapshot
            activity()?.let { showTopUpDialog(it, snapshot?.myBid ?: 0L) }
            Unit
        },
    )
}
