package app.chat;

import Ta.m;

/** A user who joined the seat list, listed by name (ItemComparator kind 15). */
public class LanriTorUserJoinedEvent implements m {
    public final String name;

    public LanriTorUserJoinedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
