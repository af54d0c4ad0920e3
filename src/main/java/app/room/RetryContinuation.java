/*
 * Holds the suspended state of RoomManager.rejectAllSeatApplies: its saved locals, its label flags
 * and the latest result. invokeSuspend re-enters that function with this object.
 */
package app.room;

import android.content.Context;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Context context;
    public RoomManager manager;
    public String roomId;
    public Iterator iterator;
    public int resultFlags;
    public Object result;

    public RetryContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended function
        this.resultFlags |= Integer.MIN_VALUE;
        RoomManager manager = RoomManager.instance;
        // Both arguments are null; on resumption the function reads its state from this
        // continuation.
        return RoomManager.rejectAllSeatApplies(null, null, this);
    }
}
