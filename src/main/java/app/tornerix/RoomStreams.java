package app.tornerix;

import app.handler.RoomHandler;
import app.room.RoomStateLambda;
import app.obvaria.Dispatcher2;
import app.obvaria.StateFlowFactory;

/**
 * Process-wide holders. The static fields are shared by every room rather than held per instance.
 */
public abstract class RoomStreams {
    public static final Dispatcher2 sharedFlow = StateFlowFactory.create(0, 1, 0, 5);
    public static RoomStateLambda commandChannel;
    public static RoomStateLambda eventChannel;
    public static RoomHandler callback;
    /** Asks the room screen to fetch the owner info again; the top bar calls it when it regains focus. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> ownerInfoRequest;
}
