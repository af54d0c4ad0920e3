/*
 * Keeps the state of a SeatDressManager.syncSelfVehicle call across a suspension: the repository,
 * room id, generation, resumed value and label. Resuming calls syncSelfVehicle again and passes
 * this record.
 */
package app.dradario;

import org.json.JSONException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class FetchContinuation extends ContinuationImpl {

    public SeatDressManager repo;
    public String roomId;
    public long generation;
    public Object result;
    public int label;

    public FetchContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resuming passes null and 0 together with this record; the saved fields hold the call's
        // state.
        return SeatDressManager.INSTANCE.syncSelfVehicle(null, 0L, this);
    }
}
