package app.moment;

/**
 * Where a comment row sits in its thread: the root comment, the first, a middle or the last reply,
 * or a reply alone. The list's top spacing follows this order (root widest, first replies closest).
 */
public enum ApplyEntryJob {
    ROOT,
    START,
    SOLO,
    MID,
    END,
}
