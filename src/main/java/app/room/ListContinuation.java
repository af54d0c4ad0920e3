package app.room;

import androidx.recyclerview.widget.PendingRoomExit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public PendingRoomExit fetcher;
    public Object saved;
    public ExitRecord record;
    public Object result;
    public int resumeState;
    public final PendingRoomExit this$0;

    public ListContinuation(PendingRoomExit owner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = owner;
    }

    /**
     * Stores the result and sets the sign bit of resumeState. It then re-enters leave on the owner
     * with this object and nulls for the rest.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.this$0.leave(null, null, null, this);
    }
}
