/*
 * IllegalStateException with an integer code; the message null check runs after super, which must
 * come first.
 */
package app.game.room;

import kotlin.jvm.internal.Intrinsics;

public final class GameStateException extends IllegalStateException {
    public final int code;

    public GameStateException(int errorCode, String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "message");
        this.code = errorCode;
    }
}
