package app.game.room;

import kotlin.jvm.internal.Lambda;
import functions.FunctionMarkerTwo;

/**
 * Stateless; the shared INSTANCE is used.
 */
public final class RoomLambda7 extends Lambda implements FunctionMarkerTwo {
    public static final RoomLambda7 INSTANCE = new RoomLambda7(7);
    public RoomLambda7(int i) {
        super(i);
    }
}
