/*
 * Loads a room's gift sheet by starting several loads concurrently with async: account status,
 * optional mic seats, red-packet config and the gift catalog. It then consumes their results in a
 * fixed order: status, seats, red packet, gifts. Results go into Ref holders and sets that the
 * caller shares, so the function returns nothing. requestSeq, roomIdRef, userIdRef and hostIdRef
 * are read before any await, and only the gift rendering is guarded against a newer request or
 * room. Seat, red-packet, send-button and sheet-height updates are applied regardless.
 */
package gift

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import com.brinobex.voice.VoiceApplication
import com.brinobex.voice.core.common.VoiceLog
import com.brinobex.voice.core.network.FinanceApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref
import java.util.LinkedHashSet

internal suspend fun CoroutineScope.loadGiftRoom(
    requestSeq: Ref.IntRef,
    roomIdRef: Ref.ObjectRef<String>,
    userIdRef: Ref.ObjectRef<String>,
    showSeats: Boolean,
    hostIdRef: Ref.ObjectRef<String>,
    rootView: View,
    repository: gift.GiftRepository,
    financeApi: FinanceApi,
    accountId: String,
    selectedIndex: Ref.LongRef,
    statusView: TextView,
    isHost: Boolean,
    loadSeats: suspend (String, String) -> MicSeatLoad,
    seatRoomId: String,
    firstTab: TextView,
    secondTab: TextView,
    thirdTab: TextView,
    redPacketTab: TextView?,
    fifthTab: TextView,
    sixthTab: TextView,
    application: VoiceApplication,
    seatsReady: Ref.BooleanRef,
    audienceSeatIds: Ref.ObjectRef<Any?>,
    renderSeats: Ref.ObjectRef<((Any?, Boolean) -> Unit)?>,
    seatSet: LinkedHashSet<String>,
    giftSet: LinkedHashSet<String>,
    countRef: Ref.BooleanRef,
    adapter: n1_2,
    sourceTag: String,
    selectAllView: TextView,
    tierList: Ref.ObjectRef<List<*>>,
    maxCountRef: Ref.IntRef,
    container: LinearLayout,
    giftPagesRef: Ref.ObjectRef<Any?>,
    pageIndicatorsRef: Ref.ObjectRef<Any?>,
    splitTwentyMidnight: Boolean,
    giftItemViewsRef: Ref.ObjectRef<Any?>,
    selectedGiftViewRef: Ref.ObjectRef<Any?>,
    selectedGift: Ref.ObjectRef<String>,
    density: Float,
    onGiftSelectedRef: Ref.ObjectRef<Any?>,
    selectedSeatName: Ref.ObjectRef<String>,
    selectedGiftLabel: Ref.ObjectRef<String>,
    totalView: TextView,
    sendInProgress: Ref.BooleanRef,
    selectedSingleCount: Ref.IntRef,
    selectedMultiIndex: Ref.IntRef,
) {
    // Snapshot of the request sequence, compared again once the catalog arrives; if the caller
    // bumps requestSeq meanwhile, this load's gifts are not rendered.
    val myRequest = requestSeq.element
    val roomId = roomIdRef.element
    val userId = userIdRef.element

    val accountJob = async {
        repository.loadStatus(financeApi, accountId, selectedIndex, statusView, isHost)
    }
    // Seats load only when showSeats is true, and runCatching turns a failed load into null.
    // Either way the seat block below is then skipped, leaving seatsReady and audienceSeatIds
    // unchanged.
    val seatJob = if (showSeats) async { runCatching { loadSeats(seatRoomId, accountId) }.getOrNull() } else null
    GiftPanel.updateTabs(firstTab, secondTab, thirdTab, redPacketTab, fifthTab, sixthTab, roomIdRef)
    // The Result is kept rather than unwrapped, so a failed config call leaves tierList,
    // maxCountRef and the red-packet tab visibility as they were.
    val redPacketJob = async { runCatching { application.container.redPacketApi.config() } }
    val hostId = hostIdRef.element
    val giftJob = async { loadGiftItems(financeApi, roomId, hostId, userId) }

    // Waits for the status load before any seat or gift result is applied; its return value is not
    // used.
    accountJob.join()
    seatJob?.await()?.let { seatState ->
        seatsReady.element = seatState.ok
        audienceSeatIds.element = seatState.seats
        GiftPanel.collectSeatTargets(
            seatSet,
            giftSet,
            countRef,
            seatsReady,
            adapter,
            audienceSeatIds,
            sourceTag,
            accountId,
        )
        // renderSeats is assigned late by the owner; it must be set before seats arrive
        val render = renderSeats.element
            ?: throw UninitializedPropertyAccessException("lateinit property renderSeats has not been initialized")
        // Renders with the values just stored, so a load that reports not ok still renders, with
        // seatsReady false.
        render(audienceSeatIds.element, seatsReady.element)
        GiftPanel.updateSelectAllButton(selectAllView, countRef, adapter)
    }

    val redPacket = redPacketJob.await()
    redPacket.getOrNull()?.let { envelope ->
        val dto = envelope.data
        // The tab is shown only for code 0, a non-null enabled dto and exactly two tiers. For
        // example, three tiers hide the tab and set tierList to an empty list.
        val enabled = envelope.code == 0 && dto != null && dto.enabled && dto.tiers.size == 2
        tierList.element = if (enabled && dto != null) dto.tiers else emptyList()
        // This runs even when the tab is disabled. A null dto or maxCount, or a maxCount of 0 or
        // below, yields 100; for example -5 gives 100 and 30 gives 30.
        maxCountRef.element = dto?.maxCount?.takeIf { it > 0 } ?: 100
        redPacketTab?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    val gifts = giftJob.await()
    // Skip rendering when a newer request or another tab has taken over meanwhile
    if (requestSeq.element == myRequest && roomIdRef.element == roomId) {
        // On success the catalog items are rendered into container.
        gifts.getOrNull()?.let {
            GiftPanel.renderGiftList(
                container,
                roomIdRef,
                hostIdRef,
                giftPagesRef,
                pageIndicatorsRef,
                splitTwentyMidnight,
                adapter,
                isHost,
                giftItemViewsRef,
                selectedGiftViewRef,
                selectedGift,
                density,
                onGiftSelectedRef,
                it,
            )
        }
        // On failure the error is logged, and renderGiftList is called with an empty list and the
        // trailing flag set to true.
        gifts.exceptionOrNull()?.let { error ->
            VoiceLog.e("礼物目录加载失败", "VoiceGift", error)
            GiftPanel.renderGiftList(
                container,
                roomIdRef,
                hostIdRef,
                giftPagesRef,
                pageIndicatorsRef,
                splitTwentyMidnight,
                adapter,
                isHost,
                giftItemViewsRef,
                selectedGiftViewRef,
                selectedGift,
                density,
                onGiftSelectedRef,
                emptyList(),
                true,
            )
        }
    }
    // Runs after every job has finished and outside the staleness check, so the send button is
    // refreshed even when the gift result was dropped.
    GiftPanel.updateSendButton(
        rootView,
        roomIdRef,
        selectedSeatName,
        maxCountRef,
        selectedGiftLabel,
        seatRoomId,
        totalView,
        sendInProgress,
        adapter,
        selectedGift,
        selectedSingleCount,
        selectedMultiIndex,
        selectedIndex,
        splitTwentyMidnight,
        showSeats,
        seatSet,
        sourceTag,
    )
    // Sheet height is adjusted last, after all content for this load has been applied.
    GiftPanel.adjustSheetHeight(rootView)
}
