/*
 * Singleton Kotlin lambda of arity seven that declares no invoke method of its own.
 */
package app.game.room;

import kotlin.jvm.internal.Lambda;
import kotlin.Function;

public final class RoomLambda7 extends Lambda implements Function {
    public static final RoomLambda7 INSTANCE = new RoomLambda7(7);
    public RoomLambda7(int i) {
        super(i);
    }
}
