package pickers;

import app.callbacks2.SeatPick;
import app.lantaren.pk.RoomActionHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The order-count sheet's pick for one seat: the picked index is the new count (0 clears it),
 * sent for the pick's user through the companion hall's quantity request (RoomActionHandler kind 2).
 */
public final class ItemCountSetter extends Lambda implements Function1 {
    public final int kind;
    public final Object target;

    public ItemCountSetter(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object index) {
        return RoomActionHandler.pkAction.invoke(((SeatPick) this.target).userId, index);
    }
}
