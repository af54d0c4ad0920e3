/*
 * Suspension state for the static RoomManager.retryPendingLeaves. It keeps a Mutex, a Context, an
 * iterator and a room id across suspensions. On resumption it records the result, sets the sign
 * bit of resumeState and re-enters retryPendingLeaves with itself.
 */
package app.room;

import android.content.Context;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ContextContinuation extends ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex lock;
    public Context context;
    public Iterator iterator;
    public String roomId;
    public Object result;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return RoomManager.retryPendingLeaves(this);
    }

    public ContextContinuation(Continuation continuation) {
        super(continuation);
    }
}
