package app.game.room;

public final class GameStateContinuation extends Fa.c_2 {
    public RoomGameLifecycle owner;
    public BelmeNexManager session;
    public Object result;
    public int label;
    public final RoomGameLifecycle outer;

    public GameStateContinuation(RoomGameLifecycle outer, Fa.c_2 continuation) {
        super(continuation);
        this.outer = outer;
    }

    /**
     * startSession receives this object as its continuation. result and label carry the resumed
     * value back into it.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.startSession(null, this);
    }
}
