/*
 * Checked exception that carries only an integer error code, with no message.
 */
package app.game.room;

public final class ErrorCodeException extends Exception {
    public final int code;

    public ErrorCodeException(int errorCode) {
        this.code = errorCode;
    }
}
