package app.tornerix;

import app.handler.RoomHandler;
import app.room.RoomStateLambda;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Process-wide holders. The static fields are shared by every room rather than held per instance.
 */
public abstract class RoomStreams {
    public static final MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public static RoomStateLambda commandChannel;
    public static RoomStateLambda eventChannel;
    public static RoomHandler callback;
    /** Asks the room screen to fetch the owner info again; the top bar calls it when it regains focus. */
    public static kotlin.jvm.functions.Function0<kotlin.Unit> ownerInfoRequest;
}
