package app.chat;

import Ta.NamedEntry;

/** A user who joined the seat list, listed by name (ItemComparator kind 15). */
public class LanriTorUserJoinedEvent implements NamedEntry {
    public final String name;

    public LanriTorUserJoinedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
