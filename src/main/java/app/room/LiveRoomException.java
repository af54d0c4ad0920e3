/*
 * Checked exception that carries only a text message.
 */
package app.room;

public final class LiveRoomException extends Exception {
    public LiveRoomException(String message) {
        super(message);
    }

    public LiveRoomException(String message, int i) {
        super(message);
    }
}
