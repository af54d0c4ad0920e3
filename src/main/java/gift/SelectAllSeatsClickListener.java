/*
 * Toggles whole-room target selection in the gift panel. If not everything is selected, it refills
 * both id sets from every mic seat whose user is not the current user. It marks the state
 * all-selected only when the filled count matches the count from GiftPanel.countSeatsExcluding.
 * Otherwise it clears both sets. The flag is then saved to preferences, the seat list re-rendered,
 * and the select-all and send buttons refreshed in that order, all from the same shared Refs.
 */
package gift;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class SelectAllSeatsClickListener implements View.OnClickListener {
    public final ObjectRef seatSelections;
    public final BooleanRef isSending;
    /**
     * The tap toggles from this value. It becomes true only after a fill whose size matches the
     * other-seat count.
     */
    public final BooleanRef allSeatsSelected;
    public final LinkedHashSet selectedSeatIds;
    public final LinkedHashSet selectedUserIds;
    public final n1_2 stateHolder;
    public final ObjectRef renderSeats;
    public final BooleanRef seatFilter;
    public final ObjectRef panel;
    public final ObjectRef categoryState;
    public final String selfUserId;
    public final TextView selectAllView;
    public final View anchorView;
    public final ObjectRef inputState;
    public final IntRef maxCount;
    public final ObjectRef amountState;
    public final String giftId;
    public final TextView totalView;
    public final IntRef tierState;
    public final IntRef pageState;
    public final LongRef balanceState;
    public final boolean isFromBackpack;
    public final boolean isBatch;
    public final String roomId;

    public SelectAllSeatsClickListener(BooleanRef isSending, BooleanRef allSeatsSelected, BooleanRef seatFilter, IntRef maxCount, IntRef tierState, IntRef pageState, LongRef balanceState, ObjectRef seatSelections, ObjectRef renderSeats, ObjectRef panel, ObjectRef categoryState, ObjectRef inputState, ObjectRef amountState, View anchorView, TextView selectAllView, TextView totalView, n1_2 stateHolder, String selfUserId, String giftId, String roomId, LinkedHashSet selectedSeatIds, LinkedHashSet selectedUserIds, boolean isFromBackpack, boolean isBatch) {
        this.seatSelections = seatSelections;
        this.isSending = isSending;
        this.allSeatsSelected = allSeatsSelected;
        this.selectedSeatIds = selectedSeatIds;
        this.selectedUserIds = selectedUserIds;
        this.stateHolder = stateHolder;
        this.renderSeats = renderSeats;
        this.seatFilter = seatFilter;
        this.panel = panel;
        this.categoryState = categoryState;
        this.selfUserId = selfUserId;
        this.selectAllView = selectAllView;
        this.anchorView = anchorView;
        this.inputState = inputState;
        this.maxCount = maxCount;
        this.amountState = amountState;
        this.giftId = giftId;
        this.totalView = totalView;
        this.tierState = tierState;
        this.pageState = pageState;
        this.balanceState = balanceState;
        this.isFromBackpack = isFromBackpack;
        this.isBatch = isBatch;
        this.roomId = roomId;
    }

    @Override
    public final void onClick(View it) {
        ObjectRef allMicSeats = this.seatSelections;
        BooleanRef isSending = this.isSending;
        BooleanRef allSeatsSelected = this.allSeatsSelected;
        LinkedHashSet selectedSeatIds = this.selectedSeatIds;
        Set selectedUserIds = this.selectedUserIds;
        n1_2 stateHolder = this.stateHolder;
        ObjectRef renderSeats = this.renderSeats;
        BooleanRef seatFilter = this.seatFilter;
        ObjectRef panel = this.panel;
        ObjectRef categoryState = this.categoryState;
        View anchorView = this.anchorView;
        Intrinsics.checkNotNullParameter(anchorView, "$view");
        ObjectRef inputState = this.inputState;
        IntRef maxCount = this.maxCount;
        ObjectRef amountState = this.amountState;
        IntRef tierState = this.tierState;
        IntRef pageState = this.pageState;
        LongRef balanceState = this.balanceState;
        // No seats, a send in progress, or a relation or exclusive gift ends the tap with nothing
        // changed. The seat box must hold a List, or the cast throws.
        if (((List) allMicSeats.element).isEmpty() || isSending.element || GiftPanel.isRelationOrExclusive(panel, categoryState)) {
            return;
        }
        if (!allSeatsSelected.element) {
            // Both sets are cleared first, so the fill replaces any partial selection rather than
            // adding to it.
            selectedSeatIds.clear();
            selectedUserIds.clear();
            ArrayList otherSeats = new ArrayList<>();
            for (Object obj : (Iterable) allMicSeats.element) {
                MicSeat micSeat = (MicSeat) obj;
                // A seat is kept when its userId differs from selfUserId, which includes a seat
                // with a null userId while selfUserId is non-null.
                if (!Intrinsics.areEqual(micSeat.userId, this.selfUserId)) {
                    otherSeats.add(obj);
                }
            }
            Iterator seatIterator = otherSeats.iterator();
            while (seatIterator.hasNext()) {
                MicSeat seat = (MicSeat) seatIterator.next();
                // selectedSeatIds receives each seat's userId and selectedUserIds receives its
                // seatId. The send button refresh reads selectedSeatIds.
                selectedSeatIds.add(seat.userId);
                selectedUserIds.add(seat.seatId);
            }
            int otherSeatCount = GiftPanel.countSeatsExcluding(allMicSeats, this.selfUserId);
            // For example, seats for self, A and B keep two seats. If countSeatsExcluding also
            // returns 2, the state becomes all-selected. Zero other seats, or repeated user ids
            // that collapse in the set, leave it false.
            allSeatsSelected.element = otherSeatCount > 0 && selectedSeatIds.size() == otherSeatCount;
        } else {
            selectedSeatIds.clear();
            selectedUserIds.clear();
            allSeatsSelected.element = false;
        }
        boolean allSelected = allSeatsSelected.element;
        Context context = (androidx.activity.ComponentActivity) stateHolder.b;
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 opens the preferences file as private. apply() stores gift_all_seats in the
        // background, without blocking the click.
        SharedPreferences sp = context.getSharedPreferences("voice_room_local", 0);
        sp.edit().putBoolean("gift_all_seats", allSelected).apply();
        Object seatRenderer = renderSeats.element;
        // The renderer is required. A null one throws UninitializedPropertyAccessException after
        // the preference has already been written.
        if (seatRenderer != null) {
            boolean filter = seatFilter.element;
            ((Function2) seatRenderer).invoke(allMicSeats.element, filter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("renderSeats");
            throw null;
        }
        // The buttons refresh only after the seats are redrawn, and they read the updated flag and
        // sets.
        GiftPanel.updateSelectAllButton(this.selectAllView, allSeatsSelected, stateHolder);
        GiftPanel.updateSendButton(
                anchorView,
                categoryState,
                inputState,
                maxCount,
                amountState,
                this.giftId,
                this.totalView,
                isSending,
                stateHolder,
                panel,
                tierState,
                pageState,
                balanceState,
                this.isFromBackpack,
                this.isBatch,
                selectedSeatIds,
                this.roomId);
    }
}
