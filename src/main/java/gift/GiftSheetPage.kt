package gift

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import androidx.lifecycle.lifecycleScope
import app.clicks.SeatActionLambda
import app.dradario.ObvaRiaSync
import com.brinobex.voice.R
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.AppToast
import com.brinobex.voice.core.common.DesignPage
import com.brinobex.voice.core.network.Envelope
import com.brinobex.voice.core.network.GiftItem
import com.brinobex.voice.core.network.SendGiftRequest
import com.brinobex.voice.core.network.SendGiftResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import ui.home.DesignPageFragment
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * The room's gift sheet (design page 41, shown by LantaRenGiftActivity with the room in "room_id"
 * and the receiver, if any, in "target_id"). It builds the sheet's shared Ref state and hands it
 * to the first commit's pieces: [loadGiftRoom] (balance, mic seats, red packet config, the gift
 * list), [GiftSheetItemBinder] (a tap on a gift), [SelectAllSeatsClickListener],
 * [CategoryClickListener] (privilege and zodiac tabs), [GiftPanelLauncher] (the balance after each
 * send). Without a receiver the sheet sends to the chosen mic seats. The send goes through
 * [GiftSender] and [SendGiftCache] to FinanceApi.sendGift; a sent gift's receipts go to the room
 * through ObvaRiaSync.applyGiftDeltas (the room's seat-gift values and their IM broadcast).
 * The backpack tab ([BackpackClickListener], [GiftLoadAction]) sends from the backpack; the red
 * packet and exclusive tabs are not bound (their loaders are not in the tree).
 */
object GiftSheetPage {

    @Suppress("UNCHECKED_CAST")
    fun bindPage(fragment: DesignPageFragment, root: View, page: DesignPage) {
        if (page.serial != 41) return
        val activity = fragment.requireActivity()
        val app = activity.application as VoiceApplication
        val api = app.container.financeApi
        val roomId = fragment.arguments?.getString("room_id").orEmpty()
        val targetId = fragment.targetId
        val selfId = app.container.sessionStore.session?.userId.orEmpty()
        val multiSend = targetId.isNullOrBlank()
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        val list = root.findViewById<LinearLayout>(R.id.ll_gift)
        val seatRow = root.findViewById<LinearLayout>(R.id.ll_gift_seats)
        val selectAll = root.findViewById<TextView>(R.id.btn_gift_all_seats)
        val balanceView = root.findViewById<TextView>(R.id.tv_gift_balance)
        val quantityLabel = root.findViewById<TextView>(R.id.tv_gift_count)
        val sendButton = root.findViewById<TextView>(R.id.btn_gift_send)
        val tabs = listOf(R.id.tab_gift, R.id.tab_privilege, R.id.tab_backpack, R.id.tab_red_packet, R.id.tab_exclusive, R.id.tab_zodiac)
            .map { root.findViewById<TextView>(it) }
        root.findViewById<View>(R.id.btn_back).setOnClickListener { activity.finish() }
        if (!multiSend) (seatRow.parent.parent as View).visibility = View.GONE

        // The sheet's shared state (see GiftPanel for each box's meaning).
        val category = Ref.ObjectRef<String>().apply { element = "GIFT" }
        val subCategory = Ref.ObjectRef<String>().apply { element = "" }
        val giftType = Ref.ObjectRef<String>().apply { element = "ANIMATED" }
        val selectedGift = Ref.ObjectRef<Any?>()
        val selectedIcon = Ref.ObjectRef<Any?>()
        val quantity = Ref.IntRef().apply { element = 1 }
        val backpackCount = Ref.IntRef()
        val balance = Ref.LongRef()
        val sending = Ref.BooleanRef()
        val amountInput = Ref.ObjectRef<Any?>()
        val tierId = Ref.ObjectRef<Any?>()
        val tiers = Ref.ObjectRef<List<*>>()
        val maxCount = Ref.IntRef().apply { element = 100 }
        val userIds = LinkedHashSet<String>()
        val seatIds = LinkedHashSet<String>()
        val allSeats = Ref.ObjectRef<Any?>().apply { element = emptyList<MicSeat>() }
        val allSelected = Ref.BooleanRef()
        val seatsReady = Ref.BooleanRef()
        val renderSeats = Ref.ObjectRef<((Any?, Boolean) -> Unit)?>()
        val requestSeq = Ref.IntRef()
        val cells = Ref.ObjectRef<Any?>()
        val shown = Ref.ObjectRef<Any?>()
        val icons = Ref.ObjectRef<Any?>()
        val onGiftTap = Ref.ObjectRef<Any?>()
        val chooseCategory = Ref.ObjectRef<Any?>()
        val giftCounts = Ref.ObjectRef<Map<String, Int>?>()
        val host = n1_2(activity, activity, scope, targetId, null, roomId, null, SeatActionLambda(1, activity))
        val refreshSend = {
            GiftPanel.updateSendButton(root, category, amountInput, maxCount, tierId, roomId, sendButton, sending, host,
                selectedGift, quantity, backpackCount, balance, false, multiSend, userIds, targetId)
        }

        // The mic seats as chips; a tap adds or drops that seat's user as a receiver.
        renderSeats.element = { seats, _ ->
            seatRow.removeAllViews()
            (seats as? List<*>).orEmpty().filterIsInstance<MicSeat>().forEach { seat ->
                val chosen = seat.userId in userIds
                seatRow.addView(TextView(activity).apply {
                    text = seat.nickname?.takeIf { it.isNotBlank() } ?: "${seat.index + 1}号麦"
                    setTextColor(Color.WHITE)
                    setPadding(24, 12, 24, 12)
                    isSelected = chosen
                    setBackgroundColor(if (chosen) 0x66FF4D8D else Color.TRANSPARENT)
                    setOnClickListener {
                        if (sending.element) return@setOnClickListener
                        if (!userIds.remove(seat.userId)) userIds.add(seat.userId)
                        if (!seatIds.remove(seat.seatId)) seatIds.add(seat.seatId)
                        allSelected.element = userIds.size == GiftPanel.countSeatsExcluding(allSeats, selfId)
                        renderSeats.element?.invoke(allSeats.element, seatsReady.element)
                        GiftPanel.updateSelectAllButton(selectAll, allSelected, host)
                        refreshSend()
                    }
                })
            }
        }
        onGiftTap.element = GiftSheetItemBinder(sending, category, backpackCount, giftCounts, selectedGift, selectedIcon, quantity,
            true, false, root, quantityLabel, selectAll, multiSend, userIds, seatIds, allSeats, allSelected, renderSeats,
            seatsReady, host, amountInput, maxCount, tierId, roomId, sendButton, balance, targetId)
        selectAll.setOnClickListener(SelectAllSeatsClickListener(sending, allSelected, seatsReady, maxCount, quantity,
            backpackCount, balance, allSeats, renderSeats, selectedGift, category, amountInput, tierId, root, selectAll,
            sendButton, host, selfId, roomId, targetId, userIds, seatIds, false, multiSend))
        // The count (x1): the first commit's count choice, its 自定义数量 dialog setting the count the send reads. It holds
        // no preset counts, so the popup lists none.
        quantityLabel.setOnClickListener(GiftPopupClickListener(sending, category, selectedGift, root, host, quantity, emptyList<Int>(),
            false, false, quantityLabel, amountInput, maxCount, tierId, roomId, sendButton, backpackCount, balance, multiSend, userIds,
            targetId.orEmpty()))
        val seatReader = MicSeatOrPageAction(3, null, GiftPanel::class.java, "loadMicSeats", "", 0, 0)
        val load = {
            requestSeq.element += 1
            scope.launch {
                loadGiftRoom(requestSeq, category, giftType, multiSend, subCategory, root, GiftRepository(), api, selfId,
                    balance, balanceView, false, { r, u -> seatReader.invoke(r, u, null) as MicSeatLoad }, roomId,
                    tabs[0], tabs[1], tabs[2], null, tabs[4], tabs[5], app, seatsReady, allSeats, renderSeats, userIds,
                    seatIds, allSelected, host, targetId.orEmpty(), selectAll, tiers, maxCount, list, cells, shown, false,
                    icons, onGiftTap, selectedGift as Ref.ObjectRef<String>, activity.resources.displayMetrics.density,
                    selectedIcon, amountInput as Ref.ObjectRef<String>, tierId as Ref.ObjectRef<String>, sendButton,
                    sending, quantity, backpackCount)
            }
        }
        chooseCategory.element = { _: Any? -> load() }
        tabs[0].setOnClickListener { if (!sending.element) { category.element = "GIFT"; load() } }
        tabs[1].setOnClickListener(CategoryClickListener(sending, category, giftType, chooseCategory, 0))
        tabs[5].setOnClickListener(CategoryClickListener(sending, category, giftType, chooseCategory, 1))
        // The backpack tab: BackpackClickListener shows it and runs GiftLoadAction, which loads the
        // backpack (BackpackGiftLoader) into the same list, counts in backpackCount.
        val loadBackpack = Ref.ObjectRef<Any?>().apply {
            element = GiftLoadAction(requestSeq, host, api, category, giftCounts, selectedGift, backpackCount,
                selectedIcon, list, subCategory, cells, shown, false, false, icons, onGiftTap, activity.resources.displayMetrics.density,
                root, amountInput, maxCount, tierId, roomId, sendButton, sending, quantity, balance, multiSend, userIds, targetId.orEmpty())
        }
        tabs[2].setOnClickListener(BackpackClickListener(sending, category, loadBackpack, selectedGift, selectedIcon, tabs[0], tabs[1],
            tabs[2], tabs[3], tabs[4], tabs[5], root, amountInput, maxCount, tierId, roomId, sendButton, host, quantity, backpackCount,
            balance, false, multiSend, userIds, targetId, subCategory, shown, cells, list))

        // The balance after each send (and its deferred refresh) shows through the sender's coin state.
        val sender = GiftSender(roomId)
        val refreshBalance: suspend () -> Long? = { runCatching { GiftPanel.loadWalletBalance(api, selfId) }.getOrNull() }
        scope.launch {
            GiftPanelLauncher(sender, app, selfId, balance, balanceView, false, root, category as Ref.ObjectRef<Any?>,
                amountInput, maxCount, tierId, roomId, sendButton, sending, host, selectedGift, quantity, backpackCount,
                false, multiSend, userIds, targetId.orEmpty()).load()
        }
        sendButton.setOnClickListener {
            val gift = selectedGift.element as? GiftItem
            val targets = if (multiSend) userIds.toList() else listOfNotNull(targetId)
            val count = if (GiftPanel.isQuantityFixed(selectedGift, category)) 1 else quantity.element
            val fromBackpack = category.element == "BACKPACK"
            when {
                sending.element -> return@setOnClickListener
                gift == null -> AppToast.show(R.string.ui_gift_select_gift)
                !multiSend && targetId == selfId -> AppToast.show(R.string.ui_gift_self)
                targets.isEmpty() -> AppToast.show(R.string.ui_gift_select_target)
                // A coin shortfall goes to the host's result callback (the recharge page), as the send checks do.
                !fromBackpack && gift.priceCoinMinor * count * targets.size > balance.element -> (host.h as (Any?, Any?) -> Any?)(109, "")
                else -> {
                    val request = SendGiftRequest(roomId, targets.joinToString(","), gift.giftId, count, fromBackpack = fromBackpack)
                    sending.element = true
                    refreshSend()
                    scope.launch {
                        val answer = try {
                            sender.sendGiftWithRetry(scope, refreshBalance) {
                                SendGiftCache.sendGift(selfId, UUID.randomUUID().toString(), request, targets, null) { key, body ->
                                    api.sendGift(key, body)
                                } as Envelope<SendGiftResult>
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                        sending.element = false
                        val result = answer?.data
                        if (answer == null) AppToast.show(R.string.ui_gift_net_retry)
                        else if (answer.code != 0 || result == null) AppToast.show(answer.msg.ifBlank { "赠送失败，请重试" })
                        else {
                            AppToast.show(R.string.ui_gift_success)
                            // A replayed send recorded nothing new; else the server's receipts (or, with none,
                            // price x count per receiver, unbatched) go to the room's seat-gift values.
                            val received = result.received.map { it.userId to it.coinMinor }
                            val deltas = received.ifEmpty { targets.map { it to gift.priceCoinMinor * count } }
                            val batchId = if (received.isEmpty()) null else result.batchId
                            if (!result.replayed) ObvaRiaSync.applyGiftDeltas(ObvaRiaSync.state.tokenFor(roomId), ArrayList(deltas), batchId)
                            // A gift sent from the backpack leaves fewer in it: the tab loads its counts again.
                            if (fromBackpack && category.element == "BACKPACK") (loadBackpack.element as () -> Any?)()
                        }
                        refreshSend()
                    }
                }
            }
        }
        load()
    }
}
