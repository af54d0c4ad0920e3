package app.dradario;

public final class ReceiveContinuation extends Fa.c_2 {

    public Object result;
    public int label;
    public final SeatEmojiManager owner;

    public ReceiveContinuation(SeatEmojiManager owner, Fa.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks a resume so fetchUserName continues from its saved label instead of restarting.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchUserName(null, null, null, this);
    }
}
