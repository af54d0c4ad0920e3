package app.clicks;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Action run when a seat application completes. Both kinds only clear the applying flag and return
 * Unit.INSTANCE.
 */
public final class RoomCloseAction extends Lambda implements Function0 {
    public final int kind;
    public final SeatRequestHandler owner;

    public RoomCloseAction(SeatRequestHandler seatRequestHandler, int i) {
        super(0);
        this.kind = i;
        this.owner = seatRequestHandler;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.store.seatApplyState.setApplying(false);
                return Unit.INSTANCE;
            default:
                this.owner.store.seatApplyState.setApplying(false);
                return Unit.INSTANCE;
        }
    }
}
