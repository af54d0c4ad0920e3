/*
 * Keeps the state of a suspended SeatDressManager.refreshSeatWearing call. The repository, room
 * id, items and the since and until millisecond bounds are saved across the suspension. Resuming
 * calls refreshSeatWearing again with this record.
 */
package app.dradario;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncContinuation extends ContinuationImpl {

    public SeatDressManager repo;
    public String roomId;
    public List items;
    public long untilMillis;
    public long sinceMillis;
    public Object result;
    public int label;

    public SyncContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        SeatDressManager manager = SeatDressManager.INSTANCE;
        return SeatDressManager.refreshSeatWearing(null, null, this);
    }
}
