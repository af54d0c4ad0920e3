/*
 * Holds the suspended state of RoomGameLifecycle.startSession. On resume it stores the result,
 * sets the sign bit of label to mark a resumed call, and calls startSession again with itself.
 */
package app.game.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GameStateContinuation extends ContinuationImpl {
    public RoomGameLifecycle owner;
    public BelmeNexManager session;
    public Object result;
    public int label;
    public final RoomGameLifecycle outer;

    public GameStateContinuation(RoomGameLifecycle outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells startSession that this continuation is being resumed rather than
        // freshly created.
        this.label |= Integer.MIN_VALUE;
        return this.outer.startSession(null, this);
    }
}
