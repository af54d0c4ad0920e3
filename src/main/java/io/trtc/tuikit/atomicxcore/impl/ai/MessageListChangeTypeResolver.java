package io.trtc.tuikit.atomicxcore.impl.ai;

/** Reads a transcriber event's changeType code. */
public final class MessageListChangeTypeResolver {
    private MessageListChangeTypeResolver() {
    }

    /** The change of [value]; an unknown code (like a missing one, read as 0) replaces the whole list. */
    public static MessageListChangeType fromValue(int value) {
        for (MessageListChangeType type : MessageListChangeType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return MessageListChangeType.FULL;
    }
}
