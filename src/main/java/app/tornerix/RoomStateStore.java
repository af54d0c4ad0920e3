/*
 * Process-wide holders for a listener set kept in insertion order and the latest room State.
 */
package app.tornerix;

import java.util.LinkedHashSet;

public abstract class RoomStateStore {
    public static final LinkedHashSet listeners = new LinkedHashSet();
    public static State currentState;
}
