package app.dradario;

import org.json.JSONException;

public final class FetchContinuation extends Fa.c_2 {

    public SeatDressManager repo;
    public String roomId;
    public long generation;
    public Object result;
    public int label;

    public FetchContinuation(Da.d_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.result = result;
        // Marks a resume so syncSelfVehicle continues from its saved label; repo, roomId and
        // generation hold its locals.
        this.label |= Integer.MIN_VALUE;
        SeatDressManager manager = SeatDressManager.INSTANCE;
        return SeatDressManager.syncSelfVehicle(null, 0L, this);
    }
}
