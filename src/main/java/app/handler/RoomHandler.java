package app.handler;

/**
 * The type of the process-wide room callback slot (app.tornerix.RoomStreams.callback). No caller
 * sets or calls it yet, so it has no members.
 */
public interface RoomHandler {
}
