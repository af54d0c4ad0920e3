/*
 * Reloads the mic seats for the gift sheet and pushes them through the same steps as the initial
 * sheet load. The steps are: load, store in shared Ref holders, collect seat targets, render, then
 * refresh the send button. updateSeatState does the work. SeatStateUpdater only captures its
 * arguments, so the reload can be launched later as a suspend block on a CoroutineScope. All state
 * lives in the caller's holders and sets, so results are written there, not returned.
 */
package gift

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import kotlin.jvm.internal.Ref
import java.util.LinkedHashSet

/**
 * Unlike the initial load, there is no runCatching around loadSeats, so a failure propagates to
 * the launching coroutine. There is also no request-sequence check, so results are applied
 * whenever they arrive.
 */
internal suspend fun updateSeatState(
    loadSeats: suspend (String, String) -> MicSeatLoad,
    roomId: String,
    userId: String,
    seatsReady: Ref.BooleanRef,
    audienceSeatIds: Ref.ObjectRef<Any?>,
    renderSeats: Ref.ObjectRef<((Any?, Boolean) -> Unit)?>,
    selectedSeats: LinkedHashSet<String>,
    selectedGifts: LinkedHashSet<String>,
    selectedCount: Ref.BooleanRef,
    adapter: n1_2,
    sourceTag: String,
    rootView: View,
    selectedSeatId: Ref.ObjectRef<String>,
    selectedSeatName: Ref.ObjectRef<String>,
    seatRequestedCount: Ref.IntRef,
    selectedGiftLabel: Ref.ObjectRef<String>,
    totalView: TextView,
    sendInProgress: Ref.BooleanRef,
    selectedGift: Ref.ObjectRef<String>,
    selectedSingleCount: Ref.IntRef,
    selectedMultiIndex: Ref.IntRef,
    selectedIndex: Ref.LongRef,
    splitTwentyMidnight: Boolean,
    showSeats: Boolean,
) {
    val seats = loadSeats(roomId, userId)
    // Written before collectSeatTargets and render, which read seatsReady and audienceSeatIds
    // through these same refs.
    seatsReady.element = seats.ok
    audienceSeatIds.element = seats.seats
    GiftPanel.collectSeatTargets(
        selectedSeats,
        selectedGifts,
        selectedCount,
        seatsReady,
        adapter,
        audienceSeatIds,
        sourceTag,
        userId,
    )
    // renderSeats is assigned late by the owner; it must be set before seats arrive
    val render = renderSeats.element
        ?: throw UninitializedPropertyAccessException("lateinit property renderSeats has not been initialized")
    // Render receives the stored values even when the load reports not ok, with seatsReady false.
    render(audienceSeatIds.element, seatsReady.element)
    // Refreshed only after collectSeatTargets has run over selectedSeats and the seats are
    // rendered, so the button uses this reload's seat targets. Here the plain roomId string fills
    // the sixth argument.
    GiftPanel.updateSendButton(
        rootView,
        selectedSeatId,
        selectedSeatName,
        seatRequestedCount,
        selectedGiftLabel,
        roomId,
        totalView,
        sendInProgress,
        adapter,
        selectedGift,
        selectedSingleCount,
        selectedMultiIndex,
        selectedIndex,
        splitTwentyMidnight,
        showSeats,
        selectedSeats,
        sourceTag,
    )
}

/**
 * The seat reload that GiftSheetLoadBlock launches: one [updateSeatState] run over the sheet's
 * state holders, taken in the same order. The trailing continuation is the launch block's form
 * and is not kept.
 */
class SeatStateUpdater(
    private val loadSeats: suspend (String, String) -> MicSeatLoad,
    private val roomId: String,
    private val userId: String,
    private val seatsReady: Ref.BooleanRef,
    private val audienceSeatIds: Ref.ObjectRef<Any?>,
    private val renderSeats: Ref.ObjectRef<((Any?, Boolean) -> Unit)?>,
    private val selectedSeats: LinkedHashSet<String>,
    private val selectedGifts: LinkedHashSet<String>,
    private val selectedCount: Ref.BooleanRef,
    private val adapter: n1_2,
    private val sourceTag: String,
    private val rootView: View,
    private val selectedSeatId: Ref.ObjectRef<String>,
    private val selectedSeatName: Ref.ObjectRef<String>,
    private val seatRequestedCount: Ref.IntRef,
    private val selectedGiftLabel: Ref.ObjectRef<String>,
    private val totalView: TextView,
    private val sendInProgress: Ref.BooleanRef,
    private val selectedGift: Ref.ObjectRef<String>,
    private val selectedSingleCount: Ref.IntRef,
    private val selectedMultiIndex: Ref.IntRef,
    private val selectedIndex: Ref.LongRef,
    private val splitTwentyMidnight: Boolean,
    private val showSeats: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored. Each call forwards every captured field to updateSeatState in
     * parameter order, so each run reloads seats for the captured roomId and userId.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = updateSeatState(
        loadSeats, roomId, userId, seatsReady, audienceSeatIds, renderSeats, selectedSeats,
        selectedGifts, selectedCount, adapter, sourceTag, rootView, selectedSeatId, selectedSeatName,
        seatRequestedCount, selectedGiftLabel, totalView, sendInProgress, selectedGift,
        selectedSingleCount, selectedMultiIndex, selectedIndex, splitTwentyMidnight, showSeats,
    )
}
