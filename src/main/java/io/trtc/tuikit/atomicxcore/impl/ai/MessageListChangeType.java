package io.trtc.tuikit.atomicxcore.impl.ai;

/**
 * How a transcriber message-list event changes the list (its changeType code): 0 replaces the
 * whole list, 1 adds a message, 2 removes one, 3 replaces one.
 */
public enum MessageListChangeType {
    FULL(0),
    ADD(1),
    REMOVE(2),
    REPLACE(3);

    public final int value;

    MessageListChangeType(int value) {
        this.value = value;
    }
}
