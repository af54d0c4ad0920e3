/*
 * Turns one quantity choice into a count write and two redraws of the gift sheet. The sheet's
 * state reaches this action through Ref holders that the sheet's other callbacks also hold, so
 * those callbacks see the change. invoke is the only entry point, and it writes the count before
 * either redraw reads it.
 */
package gift;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Applies a chosen send quantity to the gift sheet: the count holder takes it, then the quantity
 * label and the send button are redrawn from the sheet's shared state. Kind 0 is a preset amount
 * from the quantity popup, kind 1 a number typed into the custom-quantity dialog; both apply it
 * the same way.
 */
public final class SeatSelectAction extends Lambda implements Function1 {
    /**
     * Shared with the sheet, so writing element here is how the new count reaches every other
     * holder of this ref.
     */
    public final IntRef quantity;
    public final boolean flag;
    public final View rootView;
    public final TextView quantityLabel;
    public final ObjectRef selectedGift;
    public final ObjectRef category;
    public final ObjectRef amountInput;
    public final IntRef maxCount;
    public final ObjectRef tierId;
    public final String roomId;
    public final TextView sendButton;
    public final BooleanRef sending;
    public final n1_2 host;
    public final IntRef backpackCount;
    public final LongRef balance;
    public final boolean multiSend;
    public final LinkedHashSet seats;
    public final String targetId;
    /**
     * invoke never branches on kind, so a preset and a typed number go down the same path.
     */
    public final int kind;

    public SeatSelectAction(IntRef quantity, boolean flag, View rootView, TextView quantityLabel, ObjectRef selectedGift,
            ObjectRef category, ObjectRef amountInput, IntRef maxCount, ObjectRef tierId, String roomId,
            TextView sendButton, BooleanRef sending, n1_2 host, IntRef backpackCount, LongRef balance,
            boolean multiSend, LinkedHashSet seats, String targetId, int kind) {
        // Arity 1 matches Function1: invoke takes the single chosen number.
        super(1);
        this.quantity = quantity;
        this.flag = flag;
        this.rootView = rootView;
        this.quantityLabel = quantityLabel;
        this.selectedGift = selectedGift;
        this.category = category;
        this.amountInput = amountInput;
        this.maxCount = maxCount;
        this.tierId = tierId;
        this.roomId = roomId;
        this.sendButton = sendButton;
        this.sending = sending;
        this.host = host;
        this.backpackCount = backpackCount;
        this.balance = balance;
        this.multiSend = multiSend;
        this.seats = seats;
        this.targetId = targetId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object chosen) {
        // This write must come first, because both redraws below read the count through this same
        // IntRef; chosen is any Number, and intValue cuts it to an int.
        quantity.element = ((Number) chosen).intValue();
        GiftPanel.updateQuantityView(flag, rootView, quantity, quantityLabel, selectedGift, category);
        // The send button gets the shared refs, so its state is worked out from the new count
        // together with the current gift, category, balance, backpack count and seats.
        GiftPanel.updateSendButton(rootView, category, amountInput, maxCount, tierId, roomId, sendButton, sending,
                host, selectedGift, quantity, backpackCount, balance, flag, multiSend, seats, targetId);
        return Unit.INSTANCE;
    }
}
