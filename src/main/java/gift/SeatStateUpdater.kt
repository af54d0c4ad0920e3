package gift

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.n1_2
import kotlin.jvm.internal.Ref
import java.util.LinkedHashSet

/**
 * Reloads seats and reapplies them. Unlike loadGiftRoom, a failure from loadSeats is not caught
 * here, so it reaches the caller and the prior seat state stays.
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
    // Both refs are set before collectSeatTargets, which receives them as refs rather than values.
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
    render(audienceSeatIds.element, seatsReady.element)
    // The button is refreshed after the seats are redrawn so that it sees the updated selection
    // sets.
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
