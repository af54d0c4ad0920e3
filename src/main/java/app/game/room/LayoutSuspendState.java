package app.game.room;

public final class LayoutSuspendState extends Fa.c_2 {
    public Object result;
    public int resultLabel;
    public RoomManager parentState;
    public final RoomManager owner;

    public LayoutSuspendState(RoomManager owner, Fa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object args) {
        this.result = args;
        // Sets the sign bit on the label before re-entering fetchSnapshot with this same state
        // object.
        this.resultLabel |= Integer.MIN_VALUE;
        return owner.fetchSnapshot(this);
    }
}
