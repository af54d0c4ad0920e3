package app.clicks;

/**
 * Action run when a seat application completes. Both kinds only clear the applying flag and return
 * za.o_2.a.
 */
public final class RoomCloseAction extends Na.o_2 implements Ma.a_2 {
    public final int kind;
    public final SeatRequestHandler owner;

    public RoomCloseAction(SeatRequestHandler seatRequestHandler, int i) {
        this.kind = i;
        this.owner = seatRequestHandler;
        super(0);
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.store.seatApplyState.setApplying(false);
                return za.o_2.a;
            default:
                this.owner.store.seatApplyState.setApplying(false);
                return za.o_2.a;
        }
    }
}
